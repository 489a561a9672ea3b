/*
 * Checks StartActivity's permission flow under Robolectric. It must ask for the camera and both
 * storage permissions in one request. It must start Camera and finish when all are granted, and
 * stay open without asking again after a denial. It must finish without Camera when given the
 * capture-intent flag, and its buttons must open this app's details settings or exit.
 */
package com.cyvera.procapture;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Each launch gets the MAIN action and LAUNCHER category and runs through setup, so the
     * permission request has already been made when this returns.
     */
    private static ActivityController<StartActivity> launch(Intent intent) {
        return Robolectric.buildActivity(StartActivity.class,
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Answers each permission with the result; tells whether Camera started last. */
    private static boolean answer(StartActivity activity, int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // assertArrayEquals fails on any other set of permissions or any other order.
        String[] all = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(all, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, all, new int[] {result, result, result});
        // Only the component of the started intent is compared, so its extras and flags don't
        // matter.
        return new ComponentName(activity, Camera.class).equals(shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void grantingAllStartsCamera() {
        StartActivity activity = launch(new Intent()).get();
        assertTrue(answer(activity, PERMISSION_GRANTED));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denyingStaysAndAsksOnce() {
        ActivityController<StartActivity> controller = launch(new Intent());
        assertFalse(answer(controller.get(), PERMISSION_DENIED));
        PermissionsRequest first = shadowOf(controller.get()).getLastRequestedPermission();
        // A pause and resume must not cause a second request: the very same PermissionsRequest
        // object must still be the last one.
        controller.pause().resume();
        assertSame(first, shadowOf(controller.get()).getLastRequestedPermission());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void captureIntentFinishesWithoutCamera() {
        // With KEY_IS_CAPTURE_INTENT set, granting everything must still finish the screen without
        // starting Camera.
        StartActivity activity = launch(new Intent().putExtra(StartActivity.KEY_IS_CAPTURE_INTENT, true)).get();
        assertFalse(answer(activity, PERMISSION_GRANTED));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsOpenSettingsAndExit() {
        StartActivity activity = launch(new Intent()).get();
        activity.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must carry a package URI for this app's own package.
        assertEquals("package:com.cyvera.procapture", settings.getDataString());
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
