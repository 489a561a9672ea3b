/*
 * Two smoke runs that print which screens open. The start test launches StartActivity as the
 * launcher would, grants the permissions it last requested, reports the result, and then builds
 * whichever activity StartActivity started next. The currency test opens VirtualCurrency directly
 * and prints its total text.
 */
package com.cyvera.procapture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** Starts the app in Robolectric, its host here, as a user who taps Allow: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static Activity show(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("showing " + screen.getName());
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity start = show(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        shadowOf(start.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission is
        // reported as granted; the grant above makes later permission checks agree with this
        // result.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent next = shadowOf(start).getNextStartedActivity();
        // The next screen is looked up by the class name in the started intent and receives that
        // same intent.
        show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Robolectric gives VirtualCurrency its explicit intent, as the system would. */
    @Test
    public void currency() {
        Activity currency = show(VirtualCurrency.class, null);
        System.out.println("total:" + ((TextView) currency.findViewById(R.id.total_currency)).getText());
    }
}
