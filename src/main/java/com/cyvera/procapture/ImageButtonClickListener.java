package com.cyvera.procapture;

import android.view.View;

/** The back button: closes the currency screen. */
final class ImageButtonClickListener implements View.OnClickListener {
	private final VirtualCurrency mActivity;

	ImageButtonClickListener(VirtualCurrency activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
}
