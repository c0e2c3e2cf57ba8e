/*
 * Robolectric tests of MainActivity's setup screen, run with the ad server unreachable so no ad
 * gets in the way unless a test serves one. They cover the enable, disable and default keyboard
 * buttons, the theme picker, and the rating dialog shown on back. They also cover how interstitial
 * results lead to the offer toast and the more-apps screen. PickerShadow replaces
 * InputMethodManager's picker, so a test can tell whether the picker was asked for.
 */
package com.zenrivo.neon.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.ads.InterstitialAd;
import com.lorbemex.TestAds;
import com.lorbemex.moreapp.MoreAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PickerShadow.class)
public class MainActivityTest {

	/** Tells whether the keyboard picker was asked for. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static, so setUp clears it before each test to keep one test's call from showing in the
		 * next.
		 */
		static boolean shown;

		@Implementation
		protected void showInputMethodPicker() {
			// Records the call instead of showing a system picker.
			shown = true;
		}
	}

	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestAds.reset();
		// Calling down after reset keeps the ad requests that MainActivity starts from reaching
		// any server.
		TestAds.down();
		PickerShadow.shown = false;
		// setup takes the activity through create, start and resume, as launching it would.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A click may post work, and idling the main looper runs that work before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog clickForDialog(int button) {
		activity.findViewById(button).performClick();
		// The latest dialog is the one that the click has just opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void enableKeyboardOkOpensInputMethodSettings() {
		// Pressing the neutral button of the enable dialog should start the input method settings
		// screen.
		press(clickForDialog(R.id.enableKeyboard), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// Enabling opens only the settings screen and never asks for the picker.
		assertFalse(PickerShadow.shown);
	}

	@Test
	public void disableKeyboardOkOpensThePicker() {
		AlertDialog dialog = clickForDialog(R.id.disableKeyboard);
		// Opening the dialog alone does not ask for the picker; only pressing its button does.
		assertFalse(PickerShadow.shown);
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(PickerShadow.shown);
	}

	@Test
	public void setDefaultOpensThePicker() {
		activity.findViewById(R.id.setDefaultKeyboard).performClick();
		// This button asks for the picker directly, with no dialog in between.
		assertTrue(PickerShadow.shown);
	}

	@Test
	public void themeDialogMarksTheSavedThemeAndSavesATap() {
		View themes = shadowOf(clickForDialog(R.id.settheme)).getView();
		// A background on a check view marks the selected theme. With nothing saved, theme 1 is
		// marked.
		assertNotNull(themes.findViewById(R.id.themechk1).getBackground());
		assertNull(themes.findViewById(R.id.themechk3).getBackground());

		themes.findViewById(R.id.theme3).performClick();
		// The default of 0 makes a missing save fail the check, because theme numbers start at 1.
		assertEquals(3, activity.getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("selectedtheme", 0));
		assertNull(themes.findViewById(R.id.themechk1).getBackground());
		assertNotNull(themes.findViewById(R.id.themechk3).getBackground());
	}

	private boolean rated() {
		return activity.getSharedPreferences("rate", Context.MODE_PRIVATE).getBoolean("rate", false);
	}

	@Test
	public void backUntilRatedAsksForARating() {
		activity.onBackPressed();
		// In the rating dialog the negative button leads to the store and marks the app as rated.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.zenrivo.neon.keyboard", store.getDataString());
		assertTrue(rated());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelingTheRatingFinishesWithANewInterstitial() {
		InterstitialAd first = activity.interstitialAd;
		activity.onBackPressed();
		// The positive button leaves without rating, and the activity replaces its interstitial
		// with a new one.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(rated());
		assertNotSame(first, activity.interstitialAd);
	}

	@Test
	public void backOnceRatedFinishesWithoutTheDialog() {
		// Marks the app as rated directly, so back skips the dialog.
		activity.markRated();
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedInterstitialShowsOfferWallAndMoreApps() throws Exception {
		// Lets the work started in setUp finish before the toast count is taken as a baseline.
		shadowOf(Looper.getMainLooper()).idle();
		int toasts = ShadowToast.shownToastCount();
		// With the server now reachable, the second activity's ad requests succeed.
		TestAds.serve();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestAds.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MoreAppsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Exactly one more toast than the baseline is expected after the interstitial fails.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void onlyTheCurrentInterstitialIsShown() {
		shadowOf(Looper.getMainLooper()).idle();
		int toasts = ShadowToast.shownToastCount();
		// An ad other than the activity's own interstitialAd is ignored, so no toast appears.
		activity.onReceiveAd(new InterstitialAd(activity, "other"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The activity's own ad is handled and adds one toast.
		activity.onReceiveAd(activity.interstitialAd);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
