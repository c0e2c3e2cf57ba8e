/*
 * Robolectric tests of the keyboard service. The service is set up with its input view and bound
 * to an EditText's input connection, then key codes are fed to its action listener and the
 * editor's text is checked. Further tests cover the mode key, a theme change made in MainActivity
 * reaching the running keyboard, and a long press on cancel opening MainActivity.
 */
package com.zenrivo.neon.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lorbemex.TestAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

	SoftKeyboard service;
	EditText editor;

	@Before
	public void setUp() {
		service = Robolectric.setupService(SoftKeyboard.class);
		// Installs the view that onCreateInputView builds, as the system does when the keyboard is
		// shown.
		service.setInputView(service.onCreateInputView());
		editor = new EditText(RuntimeEnvironment.getApplication());
		EditorInfo info = new EditorInfo();
		InputConnection connection = editor.onCreateInputConnection(info);
		// doStartInput is not public, so reflection calls it to bind the editor's connection.
		// After that, getCurrentInputConnection writes into the EditText.
		ReflectionHelpers.callInstanceMethod(service, "doStartInput", ClassParameter.from(InputConnection.class, connection),
				ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
	}

	@After
	public void tearDown() {
		// onDestroy clears SoftKeyboard.instance, so later tests cannot reach this service.
		service.onDestroy();
	}

	private void type(int... codes) {
		// Takes the listener that the view holds, so key codes reach the service along the same
		// path as real taps.
		KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(service.inputView,
				"getOnKeyboardActionListener");
		for (int code : codes)
			listener.onKey(code, null);
	}

	@Test
	public void typesLettersShiftSpaceAndDelete() {
		// Shift comes just before 'a', the last key, so only that letter is sent in upper case.
		type('h', 'i', ' ', Keyboard.KEYCODE_SHIFT, 'a');
		assertEquals("hi A", editor.getText().toString());
		// Delete removes the one character before the cursor, the 'A'.
		type(Keyboard.KEYCODE_DELETE);
		assertEquals("hi ", editor.getText().toString());
	}

	@Test
	public void modeKeySwapsLettersAndSymbols() {
		type(Keyboard.KEYCODE_MODE_CHANGE);
		// The first key's code tells the layouts apart: '1' on symbols and 'q' on qwerty.
		assertEquals('1', service.inputView.getKeyboard().getKeys().get(0).codes[0]);
		type(Keyboard.KEYCODE_MODE_CHANGE);
		assertEquals('q', service.inputView.getKeyboard().getKeys().get(0).codes[0]);
	}

	@Test
	public void themeChosenInTheSetupScreenRestylesTheRunningKeyboard() throws Exception {
		TestAds.reset();
		// The ad requests that MainActivity starts go to a port with no listener.
		TestAds.down();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		LatinKeyboardView before = service.inputView;
		activity.findViewById(R.id.settheme).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.theme3).performClick();

		// A new view object shows that the view was rebuilt, and a non-null parent shows that
		// setInputView attached it.
		assertNotSame(before, service.inputView);
		assertNotNull(service.inputView.getParent());
		int pink = activity.getResources().getColor(R.color.keyboard_pink_background);
		// Theme 3 is the pink layout, checked here by the background colour and below by the key
		// text colour.
		assertEquals(pink, ((ColorDrawable) service.inputView.getBackground()).getColor());
		// mKeyTextColor is read by reflection because the view has no getter for it.
		assertEquals(activity.getResources().getColor(R.color.key_text_pink_color),
				(int) ReflectionHelpers.getField(service.inputView, "mKeyTextColor"));
	}

	@Test
	public void longPressOnCancelOpensTheSetupScreen() {
		for (Keyboard.Key key : service.inputView.getKeyboard().getKeys()) {
			// Only the cancel key is long-pressed, and onLongPress must return true for it.
			if (key.codes[0] == Keyboard.KEYCODE_CANCEL)
				assertTrue(service.inputView.onLongPress(key));
		}
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// A start from the service must carry NEW_TASK, because it runs outside any activity's
		// task.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
