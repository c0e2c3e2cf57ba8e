/*
 * Stand-in for the MobileCore ad service: there is no ad network here. init keeps nothing, and
 * showOfferWall has no offers to show, so it says so in a toast.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.widget.Toast;

public final class MobileCore {

	public enum LOG_TYPE {
		PRODUCTION
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
	}

	/**
	 * The callback is ignored here.
	 */
	public static void showOfferWall(Activity activity, Object callback) {
		Toast.makeText(activity, "Offer wall: no offers", Toast.LENGTH_SHORT).show();
	}
}
