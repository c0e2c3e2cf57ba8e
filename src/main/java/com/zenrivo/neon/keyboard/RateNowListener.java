/*
 * Handles the "Rate 5 Star" button. It opens the market details page for this app's own package,
 * closes the dialog and finishes the activity. Last, it stores the rated flag so later back
 * presses skip the dialog.
 */
package com.zenrivo.neon.keyboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateNowListener implements DialogInterface.OnClickListener
{
	
	final MainActivity activity;
	
	RateNowListener(final MainActivity main)
	{
		this.activity = main;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		
		Uri uri = Uri.parse(String.format("market://details?id=%s", activity.getPackageName()));
		
		final Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
		activity.startActivity(intent);
		dialog.cancel();
		activity.finish();
		
		// Runs after finish(); the activity object can still write its preferences at this point.
		activity.markRated();
}
}
