/*
 * Handles the Cancel button of the rate dialog. It closes the dialog and finishes MainActivity. It
 * then puts a fresh interstitial in the activity's field and starts loading it with the activity
 * as listener, so MainActivity.onReceiveAd can show it.
 */
package com.zenrivo.neon.keyboard;

import android.content.DialogInterface;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

final class CancelRateListener implements DialogInterface.OnClickListener {

		final MainActivity activity;
		
		CancelRateListener(final MainActivity mainactivity)
		{
			this.activity = mainactivity;
		}
		
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.finish();
		
		activity.interstitialAd = new InterstitialAd(activity, "YOUR_ADMOB_PUBLISHER_ID");
		final AdRequest request = new AdRequest();
		activity.interstitialAd.loadAd(request);
		// The activity is the listener, and its identity check shows only the instance held in
		// this field.
		activity.interstitialAd.setAdListener(activity);
}
}
