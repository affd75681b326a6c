/*
 * Checks that FGEditTextDialog sends its text to the game as inputDone under the cocos2dcpp tag
 * when the GO action, a touch outside or a back key closes it, while DONE leaves it open. The log
 * is cleared after the first show so that only these three closes are counted.
 */
package com.ui;

import static android.view.inputmethod.EditorInfo.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import support.AppTestCase;

public class FGEditTextDialogTest extends AppTestCase {
	@Test
	public void inputReachesGame() {
		FGEditTextDialog d = new FGEditTextDialog(launchApp());
		d.setValueStr("abc");
		d.show();
		assertEquals("abc", d.mEditText.getText().toString());
		// Clears what the launch and first show logged, so the list compared at the end holds only
		// the inputs.
		ShadowLog.clear();
		d.mEditText.setText("x");
		d.mEditText.onEditorAction(IME_ACTION_DONE);
		idle();
		assertTrue(d.isShowing());
		d.mEditText.onEditorAction(IME_ACTION_GO);
		idle();
		assertFalse(d.isShowing());
		show(d, "y").onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		idle();
		assertFalse(d.isShowing());
		show(d, "z").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(d.isShowing());
		assertEquals(asList("inputDone x", "inputDone y", "inputDone z"), logs("cocos2dcpp"));
	}

	/**
	 * Reopens the dialog with new text and lets the main looper run before the caller sends its
	 * event.
	 */
	private static FGEditTextDialog show(FGEditTextDialog d, String text) {
		d.show();
		d.mEditText.setText(text);
		idle();
		return d;
	}
}
