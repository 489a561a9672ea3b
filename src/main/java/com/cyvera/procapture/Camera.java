package com.cyvera.procapture;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.PreferenceObfuscator;

import java.util.UUID;

/** The main screen; gives the user an id once, which VirtualCurrency reads. */
public class Camera extends Activity {

    public static final String PREFS_FILE = "procapture_prefs";

    public static final byte[] SALT = {-46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113};

    public static final String USER_ID_KEY = "user_id_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences sp = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);

        PreferenceObfuscator obfuscatedPrefs = new PreferenceObfuscator(sp, new AESObfuscator(
                SALT, getPackageName(), deviceId));

        // A missing key yields the default, so a new id is written and committed only on the first
        // start, and later starts keep the same id.
        if (obfuscatedPrefs.getString(USER_ID_KEY, "").isEmpty()) {
            obfuscatedPrefs.putString(USER_ID_KEY, UUID.randomUUID().toString());
            obfuscatedPrefs.commit();
        }
    }
}
