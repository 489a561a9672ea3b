package com.cyvera.procapture;

import android.app.Activity;
import android.app.AlertDialog;

final class Util {
	/** Shows the message in a dialog with an OK button. */
	static void showInfo(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
