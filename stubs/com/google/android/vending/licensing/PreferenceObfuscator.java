// Stand-in for the licensing library's obfuscated preferences, which no registry serves.
package com.google.android.vending.licensing;

import android.content.SharedPreferences;

public class PreferenceObfuscator {
    private final SharedPreferences prefs;
    private final AESObfuscator obfuscator;
    private final SharedPreferences.Editor editor;

    public PreferenceObfuscator(SharedPreferences prefs, AESObfuscator obfuscator) {
        this.prefs = prefs;
        this.obfuscator = obfuscator;
        this.editor = prefs.edit();
    }

    public String getString(String key, String defValue) {
        String stored = prefs.getString(key, null);
        // In this stub a value that fails to decrypt throws, while the library catches its
        // ValidationException and returns defValue.
        return stored == null ? defValue : obfuscator.unobfuscate(stored);
    }

    public void putString(String key, String value) {
        editor.putString(key, obfuscator.obfuscate(value));
    }

    public void commit() {
        editor.commit();
    }
}
