/*
 * Drives VirtualCurrency against a local StudioServer under Robolectric. The collect helper points
 * the app at the server through the procapture.server system property, credits the id that Camera
 * stored, taps the watch-video button, and pumps the main looper until the progress dialog closes.
 * The tests check that the id is a stable UUID and that the total survives a restart. They also
 * check that earned catbux are added and capped at 1000 with the matching dialog text, and that a
 * refused or silent server leaves the total unchanged.
 */
package com.cyvera.procapture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.net.ServerSocket;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.PreferenceObfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class VirtualCurrencyTest {
    private static String userIdFromCamera() {
        Activity camera = Robolectric.buildActivity(Camera.class).setup().get();
        String deviceId = Settings.Secure.getString(camera.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new PreferenceObfuscator(camera.getSharedPreferences(Camera.PREFS_FILE, Activity.MODE_PRIVATE),
                new AESObfuscator(Camera.SALT, camera.getPackageName(), deviceId)).getString(Camera.USER_ID_KEY, "");
    }

    private static String shown(VirtualCurrency activity) {
        return ((TextView) activity.findViewById(R.id.total_currency)).getText().toString();
    }

    private static VirtualCurrency collect(int port, int total, int credit) throws Exception {
        // Port 0 starts a fresh StudioServer on a free port; any other port is used as given, so
        // callers can aim at a closed or silent port.
        String server = "http://127.0.0.1:" + (port == 0 ? StudioServer.start(0).getAddress().getPort() : port);
        System.setProperty("procapture.server", server);
        StudioServer.credit(userIdFromCamera(), credit);
        VirtualCurrency activity = Robolectric.buildActivity(VirtualCurrency.class).setup().get();
        activity.mTotalCurrency = total;
        activity.findViewById(R.id.watch_video_button).performClick();
        assertTrue(activity.pd.isShowing());
        // Waits up to about 15 seconds (1500 rounds of 10 ms), running queued main-looper tasks
        // each round so the fetch result posted to the UI thread can dismiss the dialog.
        for (int i = 0; i < 1500 && activity.pd.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.pd.isShowing());
        return activity;
    }

    @Test
    public void cameraGivesTheUserAnIdOnce() {
        String id = userIdFromCamera();
        // 36 is the length of a UUID in its dashed string form.
        assertEquals(36, id.length());
        assertEquals(id, userIdFromCamera());
    }

    @Test
    public void totalIsKeptAcrossStarts() {
        ActivityController<VirtualCurrency> controller = Robolectric.buildActivity(VirtualCurrency.class).setup();
        controller.get().mTotalCurrency = 250;
        controller.get().findViewById(R.id.back_button).performClick();
        assertTrue(controller.get().isFinishing());
        // The second instance is built only after the first is destroyed, so it can show 250 only
        // if the first kept the total somewhere that outlives the activity.
        controller.pause().stop().destroy();
        assertEquals(" 250", shown(Robolectric.buildActivity(VirtualCurrency.class).setup().get()));
    }

    @Test
    public void watchVideoCollectsEarnedCatbux() throws Exception {
        assertEquals(" 40", shown(collect(0, 0, 40)));
        assertEquals("You earned 40 catbux.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void depositPastTheCapStopsAtMax() throws Exception {
        // 990 + 40 = 1030 is over the cap, so the total stops at 1000 and the dialog adds the
        // limit line.
        assertEquals(" 1000", shown(collect(0, 990, 40)));
        assertEquals("You earned 40 catbux.\nDeposit limit reached", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noAnswerAddsNothing() throws Exception {
        ServerSocket stalled = new ServerSocket(0);
        // Nothing is expected to listen on port 1, so the connection is refused. The bound
        // ServerSocket never calls accept, so connections complete but get no answer. Either way
        // the total must stay 5, and the progress dialog must remain the latest dialog shown.
        for (int port : new int[] {1, stalled.getLocalPort()}) {
            VirtualCurrency activity = collect(port, 5, 40);
            assertEquals(5, activity.mTotalCurrency);
            assertSame(activity.pd, ShadowDialog.getLatestDialog());
        }
        stalled.close();
    }
}
