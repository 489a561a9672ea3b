package com.cyvera.procapture;

import android.view.View;

/** The watch-video button: collects the earned catbux from the server. */
class FirstButtonClickListener implements View.OnClickListener {
	private final VirtualCurrency mActivity;

	FirstButtonClickListener(VirtualCurrency activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.getCurrencyFromServer();
	}
}
