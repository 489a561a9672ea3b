// Stand-in for the licensing library's obfuscated preferences that this obfuscated name comes from.
package com.google.android.a.a;

import android.content.SharedPreferences;

public class q {
    private final SharedPreferences prefs;
    private final a_2 obfuscator;
    private final SharedPreferences.Editor editor;

    public q(SharedPreferences prefs, a_2 obfuscator) {
        this.prefs = prefs;
        this.obfuscator = obfuscator;
        this.editor = prefs.edit();
    }

    public String b(String key, String defValue) {
        String stored = prefs.getString(key, null);
        return stored == null ? defValue : obfuscator.unobfuscate(stored);
    }

    public void a(String key, String value) {
        editor.putString(key, obfuscator.obfuscate(value));
    }

    public void a() {
        editor.commit();
    }
}
