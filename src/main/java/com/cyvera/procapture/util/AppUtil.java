package com.cyvera.procapture.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import b.a.a.a.a_2;

public class AppUtil {
    public static void openAppSystemSettings(Activity activity) {

        // Targets this app's own details screen via a package URI.
        Uri packageUri = Uri.parse(a_2.g("package:").append(activity.getPackageName()).toString());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);

        activity.startActivity(intent);

    }
}
