/*
 * Keyboard view that turns a long press on the cancel key into a KEYCODE_OPTIONS key event sent to
 * the action listener. Every other long press keeps KeyboardView's default handling.
 */
package com.zenrivo.neon.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class LatinKeyboardView extends KeyboardView {
	static final int KEYCODE_OPTIONS = -100;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// Only the first code of the key is checked, so the key is expected to carry at least one
		// code.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			// Long press on cancel key opens the options
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			// Returning true marks the long press as consumed, so the default handling does not
			// also act on the key.
			return true;
		}
		else {
			return super.onLongPress(key);
		}
	}
}
