package com.cyvera.procapture;

/** The test button: collects the earned catbux from the server, as the watch-video button does. */
final class SecondButtonClickListener extends FirstButtonClickListener {
	SecondButtonClickListener(VirtualCurrency activity) {
		super(activity);
	}
}
