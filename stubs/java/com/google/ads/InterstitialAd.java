/*
 * Stand-in for the AdMob ad service's interstitial: there is no ad network here. loadAd reports
 * onFailedToReceiveAd(NO_FILL) on the main looper after it returns, so a listener set after loadAd
 * still hears it; show() reports onPresentScreen.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private AdListener listener;

	/**
	 * Both arguments are ignored here, unlike the SDK, which loads ads with them.
	 */
	public InterstitialAd(Activity activity, String publisherId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	public void show() {
		if (listener != null)
			listener.onPresentScreen(this);
	}
}
