/*
 * Gate screen that checks camera and storage permissions on every resume, asks for any missing
 * ones at most once per instance, and proceeds once they are all held. Proceeding launches Camera,
 * unless the activity was started for a capture intent, and then finishes this screen. Its
 * settings button opens the app's system settings and its exit button closes the screen.
 */
package com.cyvera.procapture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvera.procapture.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {

    public static final int REQUEST_PERMISSIONS = 0;


    public static final String KEY_IS_CAPTURE_INTENT = "key_is_capture_intent";

    public boolean mIsCaptureIntent;

    /**
     * Set before the first request so later onResume calls do not ask again; after a denial, the
     * screen stays until permissions are granted in system settings.
     */
    public boolean mRequestShown = false;


    private void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    private void startApp() {
        // Only launch Camera when not started for a capture intent
        if (!mIsCaptureIntent) {

            Intent intent = new Intent()
                    .setClass(StartActivity.this, Camera.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(intent);
        }

        // Runs in both branches, so a capture-intent start just closes this screen and returns to
        // its caller.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openAppSystemSettings(StartActivity.this);
            }
        });

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults to false, so a plain launch goes on to open Camera.
        mIsCaptureIntent = getIntent().getBooleanExtra(KEY_IS_CAPTURE_INTENT, false);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {

            // Starts false for an empty result array, so an interrupted request launches nothing.
            boolean grantedAll = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    grantedAll = false;
                    break;
                }
            }

            // On any denial nothing happens, and the settings and exit buttons remain the way
            // forward.
            if (grantedAll) {
                startApp();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        boolean denied = false;
        // A capacity of 4 covers the at most three names added below.
        final List<String> permissions = new ArrayList<String>(4);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            denied = true;
            permissions.add(Manifest.permission.CAMERA);
        }

        // Read and write are requested as a pair when either is missing; for example, only write
        // missing gives [READ, WRITE].
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            denied = true;
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (denied) {
            if (!mRequestShown) {

                mRequestShown = true;
                requestPermissions(permissions.toArray(new String[permissions.size()]));
            }

        }
        else {
            // With everything held, this also covers returning from system settings after granting
            // there.
            startApp();
        }
    }
}
