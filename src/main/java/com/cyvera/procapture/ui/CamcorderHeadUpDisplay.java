/*
 * Builds the indicator bar for the video-recording heads-up display. It groups six camera settings
 * into one component and adds four single-setting indicators, then applies the orientation that
 * initialize saved.
 */
package com.cyvera.procapture.ui;

import android.content.Context;

import com.cyvera.procapture.ListPreference;
import com.cyvera.procapture.PreferenceGroup;

public class CamcorderHeadUpDisplay extends HeadUpDisplay {
	private static final String TAG = "CamcorderHeadUpDisplay";
	private OtherSettingsComponent mOtherSettings;

	private int mInitialOrientation;

	public CamcorderHeadUpDisplay(Context context) {
		super(context);
	}

	public void initialize(Context context, PreferenceGroup group, int initialOrientation) {
		// Set before super.initialize so the value is ready if the indicator bar is built during
		// that call.
		mInitialOrientation = initialOrientation;
		super.initialize(context, group);
	}

	@Override
	protected void initializeIndicatorBar(Context context, PreferenceGroup group) {
		super.initializeIndicatorBar(context, group);
		// These six settings share one grouped component instead of each getting its own
		// indicator.
		String[] keysRemap = new String[] {
		        "pref_camera_focusmode_key", "pref_camera_exposure_key",
		        "pref_camera_scenemode_key", "pref_camera_picturesize_key", "pref_camera_jpegquality_key",
		        "pref_camera_coloreffect_key"
		};
		ListPreference[] prefs = getListPreferences(group, keysRemap);

		mOtherSettings = new OtherSettingsComponent(context, prefs, 2);
		mOtherSettings.setListener(new OtherSettingsListener(this));
		mIndicatorBar.addComponent(mOtherSettings);

		// Each of these keys gets its own indicator, added after the grouped component.
		addIndicator(context, group, "pref_camera_whitebalance_key");
		addIndicator(context, group, "pref_camera_video_flashmode_key");
		addIndicator(context, group, "pref_video_quality_key");
		addIndicator(context, group, "pref_camera_id_key");

		// Apply the initial orientation to the indicator bar.
		mIndicatorBar.onOrientationChanged(mInitialOrientation);
	}

}
