/*
 * An input method service that builds a keyboard view for the saved theme, switches it between a
 * letters keyboard and a symbols keyboard, and turns key events into edits on the current input
 * connection. The static instance is set in onCreate and cleared in onDestroy, so other code can
 * reach the running service and call refreshTheme. refreshTheme rebuilds the view through
 * onCreateInputView and installs it with setInputView.
 */
package com.zenrivo.neon.keyboard;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

/**
 * The keyboard itself: shows the selected theme's keyboard view and types into the editor.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	/** The running keyboard, or null; MainActivity refreshes its theme. */
	static SoftKeyboard instance;

	/**
	 * Replaced on every onCreateInputView, so it always refers to the view built last.
	 */
	LatinKeyboardView inputView;
	private Keyboard qwertyKeyboard;
	private Keyboard symbolsKeyboard;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public View onCreateInputView() {
		// The order of this array matches the saved theme numbers 1 to 4.
		int[] layouts = { R.layout.input, R.layout.green_neon_input, R.layout.pink_neon_input,
				R.layout.purple_neon_input };
		// Themes 1-4, saved by MainActivity; 1 when none is saved.
		int theme = getSharedPreferences("theme", MODE_PRIVATE).getInt("selectedtheme", 1);
		// Both keyboards are rebuilt together with each view, so the mode key's identity check
		// compares against the pair this view uses.
		qwertyKeyboard = new Keyboard(this, R.xml.qwerty);
		symbolsKeyboard = new Keyboard(this, R.xml.symbols);
		// theme - 1 indexes layouts, so the saved value must be from 1 to 4. For example, theme 3
		// inflates pink_neon_input.
		inputView = (LatinKeyboardView) getLayoutInflater().inflate(layouts[theme - 1], null);
		inputView.setOnKeyboardActionListener(this);
		inputView.setKeyboard(qwertyKeyboard);
		return inputView;
	}

	/** Puts a view of the newly selected theme in place. */
	void refreshTheme() {
		setInputView(onCreateInputView());
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			// Removes the one character before the cursor.
			getCurrentInputConnection().deleteSurroundingText(1, 0);
			break;
		case Keyboard.KEYCODE_SHIFT:
			// Shift flips and stays set until it is pressed again, and the default case reads it
			// for every character key.
			inputView.setShifted(!inputView.isShifted());
			break;
		case Keyboard.KEYCODE_MODE_CHANGE:
			// Compares the current keyboard by identity: a view showing symbols goes back to
			// qwerty, and any other goes to symbols.
			inputView.setKeyboard(inputView.getKeyboard() == qwertyKeyboard ? symbolsKeyboard : qwertyKeyboard);
			break;
		case Keyboard.KEYCODE_CANCEL:
			requestHideSelf(0);
			break;
		case LatinKeyboardView.KEYCODE_OPTIONS:
			// The service is not an activity, so NEW_TASK is needed to start one from it.
			startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		default:
			// Every other code is taken as a character. With shift on, 'a' (97) is sent as 'A'.
			char character = (char) primaryCode;
			sendKeyChar(inputView.isShifted() ? Character.toUpperCase(character) : character);
		}
	}

	public void onText(CharSequence text) {
		getCurrentInputConnection().commitText(text, 1);
	}

	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}
