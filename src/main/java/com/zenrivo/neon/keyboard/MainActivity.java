/*
 * Setup screen for the keyboard, with buttons that explain and open the system input method
 * settings, open the keyboard picker, and choose one of four themes. Launch starts an AdMob
 * interstitial and sets up MobileCore and the lorbemex ad helpers; the AdListener callbacks show
 * the interstitial on load and fall back to the offer wall and the helper's ad on failure. Back
 * press shows a rate dialog until the "rate" preference is set, and it is never passed to the
 * default handling. The theme id is stored in the "theme" preferences and pushed to a running
 * SoftKeyboard.
 */
package com.zenrivo.neon.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.lorbemex.a.IconAd;
import com.lorbemex.interstitial.InterstitialAdHelper;
import com.ironsource.mobilcore.MobileCore;

public class MainActivity extends Activity implements AdListener {

	/**
	 * Replaced on back press and by CancelRateListener; onReceiveAd compares against this field,
	 * so only the newest instance is shown.
	 */
	InterstitialAd interstitialAd;
	boolean isActive;
	boolean backPressed;
	/**
	 * Fallback interstitial, shown from onFailedToReceiveAd.
	 */
	InterstitialAdHelper interstitialHelper;

	/**
	 * One listener serves all four buttons and routes on the view id.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.enableKeyboard:
				showEnableSteps();
				break;

			case R.id.disableKeyboard:
				// disableKeyboard does not use its View argument, so passing null is fine.
				disableKeyboard(null);
				break;

			case R.id.setDefaultKeyboard:
				setDefaultKeyboard();
				break;

			case R.id.settheme:
				showThemeDialog();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		isActive = true;
		backPressed = false;
		setContentView(R.layout.main);

		Button enable = findViewById(R.id.enableKeyboard);
		Button setDefault = findViewById(R.id.setDefaultKeyboard);
		Button settheme = findViewById(R.id.settheme);
		Button disable = findViewById(R.id.disableKeyboard);

		enable.setOnClickListener(buttonClickListener);
		setDefault.setOnClickListener(buttonClickListener);
		settheme.setOnClickListener(buttonClickListener);
		disable.setOnClickListener(buttonClickListener);

		// MobileCore is set up here because the ad callbacks below open its offer wall.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);
		interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		AdRequest request = new AdRequest();
		// This activity is the listener, so onReceiveAd shows the ad once it loads.
		interstitialAd.loadAd(request);
		interstitialAd.setAdListener(this);

		interstitialHelper = new InterstitialAdHelper(this, "YOUR_LORBEMEX_APP_ID", InterstitialAdHelper.adType);
		// Fills imageView2 with an icon ad.
		new IconAd(this, "YOUR_LORBEMEX_APP_ID", findViewById(R.id.imageView2));
	}

	final void showEnableSteps() {

		String steps = "Steps to Follow in Next Screen\n\n"
				+ "1. Check ZenriVo Keyboard Option \n\n" + "2. Press Back to complete the process";

		// callType 1 makes the dialog's Ok button open the input method settings.
		showStepsDialog(steps, 1);
	}

	final void setDefaultKeyboard() {

		// Goes straight to the picker, without the steps dialog that disableKeyboard shows first.
		showKeyboardPicker();

	}

	public void disableKeyboard(View view) {
		String steps = "Step for Next Screen \n\n" + "1. Select a keyboard from given options";

		// Any callType other than 1 makes Ok open the keyboard picker.
		showStepsDialog(steps, 0);
	}

	/**
	 * Non-cancelable dialog, so Back or a tap outside cannot close it and Ok is its only button.
	 * callType 1 opens the system input method settings; every other value opens the input method
	 * picker.
	 */
	private void showStepsDialog(String message, int callType) {

		AlertDialog.Builder helpDialog = new AlertDialog.Builder(this);
		helpDialog.setTitle("ZenriVo Keyboard");
		helpDialog.setMessage(message);
		helpDialog.setCancelable(false);
		helpDialog.setIcon(R.drawable.ic_launcher);
		helpDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (callType == 1) {

					/* Open the input method settings */
					Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
					startActivity(intent);
					dialog.cancel();
				} else {
					showKeyboardPicker();
				}

			}
		});
		helpDialog.create().show();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the activity closes only through finish() here
		// or in the rate dialog's listeners.
		isActive = false;
		backPressed = true;

		SharedPreferences rate = getSharedPreferences("rate", MODE_PRIVATE);
		// Defaults to false, so the rate dialog appears until markRated has stored true.
		boolean isRated = rate.getBoolean("rate", false);
		if (!isRated) {
			Log.d("neon", "showRate");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("Rate This App");
			// The listeners follow the labels: "Rate 5 Star" runs RateNowListener and "Cancel"
			// runs CancelRateListener, whatever button slot each one takes.
			builder.setMessage(
					"If you like the application please rate us 5 Star in the market")
					.setCancelable(false)
					.setNegativeButton("Rate 5 Star", new RateNowListener(this))
					.setPositiveButton("Cancel", new CancelRateListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			Log.d("neon", "show ad");
			// Once rated, back loads a fresh interstitial and finishes at once.
			interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
			AdRequest request = new AdRequest();
			interstitialAd.loadAd(request);
			interstitialAd.setAdListener(this);
			finish();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// The offer wall is skipped while finishing, which is the case after a back press; the
		// lorbemex interstitial is still asked to show either way.
		if (!isFinishing()) {
			MobileCore.showOfferWall(this, null);
		}
		interstitialHelper.show();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {

		// When the interstitial appears, the offer wall is also opened unless the activity is
		// finishing.
		if (!isFinishing()) {
			MobileCore.showOfferWall(this, null);
		}


	}

	@Override
	public void onReceiveAd(Ad ad) {

		// The identity check ignores callbacks from interstitials that have since been replaced in
		// the field.
		if(ad == interstitialAd)
			interstitialAd.show();
	}

	private void showKeyboardPicker() {
		InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imeManager.showInputMethodPicker();
	}

	/**
	 * Created anew on each showThemeDialog call.
	 */
	AlertDialog.Builder dialogBuilder;

	final void showThemeDialog() {
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Select ZenriVo Keyboard Theme");
		View themeView;

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		themeView = inflater.inflate(R.layout.theme, null, false);

		dialogBuilder.setView(themeView);

		final ImageButton theme1Button = themeView.findViewById(R.id.theme1);
		final ImageButton theme2Button = themeView.findViewById(R.id.theme2);
		final ImageButton theme3Button = themeView.findViewById(R.id.theme3);
		final ImageButton theme4Button = themeView.findViewById(R.id.theme4);

		final ImageView check1 = themeView.findViewById(R.id.themechk1);
		final ImageView check2 = themeView.findViewById(R.id.themechk2);
		final ImageView check3 = themeView.findViewById(R.id.themechk3);
		final ImageView check4 = themeView.findViewById(R.id.themechk4);

		SharedPreferences selectedTheme = getSharedPreferences("theme", MODE_PRIVATE);
		// Falls back to theme 1 when nothing is saved; an id outside 1 to 4 leaves every check
		// mark cleared and the buttons on their layout backgrounds.
		int selectedthemeId = selectedTheme.getInt("selectedtheme", 1);

		// All marks are cleared first, so the switch below leaves exactly one set for ids 1 to 4.
		check1.setBackgroundResource(0);
		check2.setBackgroundResource(0);
		check3.setBackgroundResource(0);
		check4.setBackgroundResource(0);

		switch (selectedthemeId) {
		case 1:
			theme1Button.setBackgroundResource(R.drawable.theme1_click);
			check1.setBackgroundResource(R.drawable.check);
			break;
		case 2:
			theme2Button.setBackgroundResource(R.drawable.theme2_click);
			check2.setBackgroundResource(R.drawable.check);
			break;
		case 3:
			theme3Button.setBackgroundResource(R.drawable.theme3_click);
			check3.setBackgroundResource(R.drawable.check);
			break;
		case 4:
			theme4Button.setBackgroundResource(R.drawable.theme4_click);
			check4.setBackgroundResource(R.drawable.check);
			break;
		}

		// Each theme button saves its id, shows its own clicked drawable, resets the other three
		// to their plain drawables and moves the check mark. Pressing theme 3, for example, saves
		// 3, shows theme3_click and marks only themechk3.
		theme1Button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelectedTheme(1);
				v.setBackgroundResource(R.drawable.theme1_click);
				theme2Button.setBackgroundResource(R.drawable.theme2);
				theme3Button.setBackgroundResource(R.drawable.theme3);
				theme4Button.setBackgroundResource(R.drawable.theme4);

				check1.setBackgroundResource(R.drawable.check);
				check2.setBackgroundResource(0);
				check3.setBackgroundResource(0);
				check4.setBackgroundResource(0);

			}
		});

		theme2Button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelectedTheme(2);

				v.setBackgroundResource(R.drawable.theme2_click);
				theme1Button.setBackgroundResource(R.drawable.theme1);
				theme3Button.setBackgroundResource(R.drawable.theme3);
				theme4Button.setBackgroundResource(R.drawable.theme4);

				check1.setBackgroundResource(0);
				check2.setBackgroundResource(R.drawable.check);
				check3.setBackgroundResource(0);
				check4.setBackgroundResource(0);
			}
		});

		theme3Button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelectedTheme(3);

				v.setBackgroundResource(R.drawable.theme3_click);
				theme1Button.setBackgroundResource(R.drawable.theme1);
				theme2Button.setBackgroundResource(R.drawable.theme2);
				theme4Button.setBackgroundResource(R.drawable.theme4);

				check1.setBackgroundResource(0);
				check2.setBackgroundResource(0);
				check3.setBackgroundResource(R.drawable.check);
				check4.setBackgroundResource(0);

			}
		});
		theme4Button.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelectedTheme(4);
				v.setBackgroundResource(R.drawable.theme4_click);
				theme1Button.setBackgroundResource(R.drawable.theme1);
				theme3Button.setBackgroundResource(R.drawable.theme3);
				theme2Button.setBackgroundResource(R.drawable.theme2);

				check1.setBackgroundResource(0);
				check2.setBackgroundResource(0);
				check3.setBackgroundResource(0);
				check4.setBackgroundResource(R.drawable.check);

			}
		});

		dialogBuilder.show();
	}

	/**
	 * Writes the theme id and refreshes the keyboard instance if one exists.
	 */
	final void saveSelectedTheme(int themeid) {
		Log.d("keyboard", "mainactivity selected theme " + themeid);
		SharedPreferences file = getSharedPreferences("theme", MODE_PRIVATE);
		SharedPreferences.Editor edit = file.edit();
		edit.putInt("selectedtheme", themeid);
		// commit() writes synchronously, so the new id is stored before refreshTheme runs.
		edit.commit();
		if (SoftKeyboard.instance != null)
			SoftKeyboard.instance.refreshTheme();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Sets the flag that onBackPressed reads, so the rate dialog stops appearing after the user
	 * has gone to rate.
	 */
	final void markRated() {
		SharedPreferences file = getSharedPreferences("rate", MODE_PRIVATE);
		SharedPreferences.Editor edit = file.edit();
		edit.putBoolean("rate", true);
		edit.commit();
	}
}
