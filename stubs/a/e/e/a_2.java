// Stand-in for the support library's context helper that this obfuscated name comes from.
package a.e.e;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
