/*
 * Opens the system app-details settings screen for the calling activity's own package, where
 * permissions can be granted by hand.
 */
package com.cyvera.procapture.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {
    public static void openAppSystemSettings(Activity activity) {

        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);

        activity.startActivity(intent);

    }
}
