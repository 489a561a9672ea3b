package com.cyvera.procapture;

/** Fetches the earned catbux off the UI thread and deposits them, capped, on the UI thread. */
final class CurrencyFetchTask implements Runnable {
	private final VirtualCurrency mActivity;

	CurrencyFetchTask(VirtualCurrency activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		final int amount = mActivity.getTotalCurrency();
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.pd.dismiss();
				if (amount >= 0) {
					int total = mActivity.mTotalCurrency + amount;
					boolean over = total > VirtualCurrency.MAX_CURRENCY;
					mActivity.mTotalCurrency = Math.min(total, VirtualCurrency.MAX_CURRENCY);
					mActivity.updateUI();
					mActivity.showEarnedDialog(amount, over);
				}
			}
		});
	}
}
