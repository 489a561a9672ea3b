// Stand-in for the support library's activity helper that this obfuscated name comes from.
package a.e.d;

import android.app.Activity;

public class a_2 {
    public static void k(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
