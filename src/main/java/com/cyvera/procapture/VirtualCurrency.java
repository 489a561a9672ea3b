/*
 * Shows a stored currency total, keeps it in encrypted shared preferences, and can fetch the total
 * from a server. onCreate builds the preference wrapper and the button listeners. onResume loads
 * the total and user ID and refreshes the label, and onPause writes the total back, so
 * mTotalCurrency is the in-memory copy between those calls. getCurrencyFromServer shows a progress
 * dialog and runs CurrencyFetchTask on a new thread. getTotalCurrency does a blocking HTTP POST
 * and returns -1 on any failure.
 */
package com.cyvera.procapture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.PreferenceObfuscator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCurrency extends Activity {
	/**
	 * Created in onCreate, so readPrefs and writePrefs depend on onCreate having run first.
	 */
	PreferenceObfuscator obfuscatedPrefs;

	/**
	 * The total is stored under this key as a decimal string.
	 */
	private static String TOTAL_CURRENCY_KEY = "total_currency_key";

	int mTotalCurrency;

	/**
	 * Empty string when nothing is stored; sent as the "user" form field.
	 */
	private String mUserID;

	/**
	 * Used for both the connect timeout and the socket read timeout.
	 */
	private int TIMEOUT_MILLISEC = 10000;
	
	static int MAX_CURRENCY = 1000;

	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currency_main);

		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences sp = getSharedPreferences(Camera.PREFS_FILE, MODE_PRIVATE);

		obfuscatedPrefs = new PreferenceObfuscator(sp, new AESObfuscator(
		        Camera.SALT, getPackageName(), deviceId));

		findViewById(R.id.back_button).setOnClickListener(new ImageButtonClickListener(this));
		findViewById(R.id.watch_video_button).setOnClickListener(new FirstButtonClickListener(this));
		findViewById(R.id.test_button).setOnClickListener(new SecondButtonClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading first means updateUI shows the stored value, not a stale field.
		readPrefs();
		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		writePrefs();
	}

	private void readPrefs() {
		// The default "0" gives 0 on first run; a non-numeric stored string makes parseInt throw.
		mTotalCurrency = Integer.parseInt(obfuscatedPrefs.getString(TOTAL_CURRENCY_KEY, "0"));
		mUserID = obfuscatedPrefs.getString(Camera.USER_ID_KEY, "");
	}

	private void writePrefs() {
		// Appending "" turns the int into its decimal string, e.g. 250 becomes "250"; commit
		// persists the put.
		obfuscatedPrefs.putString(TOTAL_CURRENCY_KEY, mTotalCurrency + "");
		obfuscatedPrefs.commit();
	}

	final void updateUI() {
		TextView tw = findViewById(R.id.total_currency);
		tw.setText(" " + mTotalCurrency);
	}

	final void getCurrencyFromServer() {
		// Indeterminate and not cancelable, so the user cannot dismiss it; it is kept in pd.
		pd = ProgressDialog.show(this, null, getString(R.string.updating_cb), true, false);

		new Thread(new CurrencyFetchTask(this)).start();
	}

	/**
	 * Blocking network call, so Android rejects it on the main thread; returns -1 on error and 0
	 * when "posts" is empty.
	 */
	public int getTotalCurrency() {
		boolean error = false;
		int totalCurrency = 0;

		try {
			// Instantiate an HttpClient
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			// The base URL comes from the "procapture.server" system property when set, else the
			// default.
			HttpPost httppost = new HttpPost(System.getProperty("procapture.server", "https://www.studio.example") + "/php/readcb.php");

			try {
				// Add the request parameters
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("user", mUserID));
				nameValuePairs.add(new BasicNameValuePair("format", "json"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				String response = httpclient.execute(httppost, new BasicResponseHandler());

				JSONObject totalObject = new JSONObject(response);
				JSONArray posts = totalObject.getJSONArray("posts");

				if (posts.length() > 0) {
					JSONObject post = posts.getJSONObject(0); // Only the first
					                                          // post is used

					JSONObject obj = new JSONObject(post.getString("post"));
					totalCurrency = Integer.parseInt(obj.getString("total"));
				}
			} catch (JSONException e) {
				error = true;
				e.printStackTrace();
			} catch (Exception e) {
				error = true;
			}
		} catch (Throwable t) {
			error = true;
		}

		// -1 lets callers tell failure apart from a real total of 0.
		if (error) {
			return -1;
		}
		return totalCurrency;
	}

	final void showEarnedDialog(int amount, boolean over) {
		// For amount 5 the message reads cash_earned, "5", catbux, then a period.
		String message = getString(R.string.cash_earned) + " " + amount + " " + getString(R.string.catbux)
		        + ".";
		if (over) {
			message += "\n" + getString(R.string.deposit_limit_reached);
		}

		Util.showInfo(this, message);
	}
}
