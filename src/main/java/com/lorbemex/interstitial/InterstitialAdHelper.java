/*
 * Builds the more-apps request from the app's package, the device id, the country, a developer id
 * and an ad type, and starts it in the background as soon as the helper is built. The JSON answer
 * is parsed into AdCache.appAds and AdCache.secondAds. show opens MoreAppsActivity at once when
 * appAds already has entries. Otherwise it sets a flag that the load checks in onPostExecute on
 * the main thread, so the screen opens when the lists arrive.
 */
package com.lorbemex.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.lorbemex.b.DeviceInfo;
import com.lorbemex.common.AdCache;
import com.lorbemex.common.AppAd;
import com.lorbemex.common.AppConstants;
import com.lorbemex.common.AppUtils;
import com.lorbemex.moreapp.MoreAppsActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The full-screen more-apps interstitial: loads the more-apps lists from the ad server into
 * AdCache, and shows them on the more-apps screen.
 */
public final class InterstitialAdHelper {

	/** The kind of ad this helper asks the ad server for. */
	public static String adType = "fullscreen";

	private final Activity activity;
	/**
	 * Set by show while the lists are empty and cleared by open, so one call to show opens the
	 * screen at most once.
	 */
	private boolean showWhenLoaded;

	public InterstitialAdHelper(Activity activity, String appId, String adType) {
		this.activity = activity;
		String url = "https://adserver.example/promotion/moreapps.php";
		url = url + "?" + "pkg_name=" + activity.getPackageName();
		url = url + "&" + "deviceid=" + DeviceInfo.getDeviceId(activity);
		url = url + "&" + "country=" + AppUtils.getCountry(activity);
		url = url + "&" + "developerid=" + appId;
		url = url + "&" + "adtype=" + adType;
		// The load starts here, before show can be called, so the lists may already be on their
		// way or loaded when show runs.
		new LoadAppsTask().execute(url);
	}

	/**
	 * Opens the more-apps screen at once when the lists are loaded, else as soon as they arrive.
	 */
	public void show() {
		// An empty appAds covers both a load still under way and one that failed. In either case
		// only a later successful load opens the screen.
		if (AdCache.appAds.isEmpty())
			showWhenLoaded = true;
		else
			open();
	}

	private void open() {
		showWhenLoaded = false;
		activity.startActivity(new Intent(activity, MoreAppsActivity.class));
	}

	private class LoadAppsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			return AppConstants.downloadString(activity, url[0]);
		}

		@Override
		protected void onPostExecute(String json) {
			Log.d("mobAd", "moreapps json " + json);
			// A failed download leaves AdCache unchanged and does not open the screen, even when
			// show has asked for it.
			if (json == null)
				return;
			try {
				JSONObject lists = new JSONObject(json);
				// A missing key or bad entry throws JSONException. appAds may already be refilled
				// while secondAds keeps its old entries, and the screen does not open.
				fill(AdCache.appAds, lists.getJSONArray("apps"));
				fill(AdCache.secondAds, lists.getJSONArray("second"));
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			if (showWhenLoaded)
				open();
		}
	}

	private static void fill(List<AppAd> list, JSONArray apps) throws JSONException {
		// Clearing first makes each load replace the list's entries rather than add to them.
		list.clear();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			// getString throws when a field is absent, so an entry that lacks any of the five
			// fields fails the whole load.
			list.add(new AppAd(app.getString("pkg_name"), app.getString("name"),
					app.getString("description"), app.getString("category"), app.getString("iconurl")));
		}
	}
}
