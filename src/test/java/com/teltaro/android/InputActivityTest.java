/*
 * Drives the numeric keypad screen by tapping its buttons by label and reading the display, then
 * checks the value it returns with RESULT_OK. Each test starts InputActivity with an intent that
 * carries a starting value, and optionally a label, as a caller would.
 */
package com.teltaro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

	private InputActivity keypad;

	/** Taps the keys named, separated by spaces, and returns what the display shows. */
	static String press(InputActivity keypad, String keys) {
		ViewGroup keyboard = (ViewGroup) keypad.findViewById(R.id.keuboard_layout);
		// Keys are matched by button label, so a label on no button taps nothing; passing "" just
		// reads the display.
		for (String key : keys.split(" ")) {
			for (int i = 0; i < keyboard.getChildCount(); i++) {
				if (((Button) keyboard.getChildAt(i)).getText().toString().equals(key)) {
					keyboard.getChildAt(i).performClick();
				}
			}
		}
		return ((TextView) keypad.findViewById(R.id.display_vlaue)).getText().toString();
	}

	@Test
	public void keysBuildTheValueAndGoReturnsIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
				.putExtra(InputActivity.INTENT_KEY_INPUT_VALUE, "12.0")
				.putExtra(InputActivity.INTENT_KEY_INPUT_TYPE_AND_UNIT, "Pressure (bar g)");
		keypad = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
		assertEquals("Pressure (bar g)", keypad.tv_input_type_and_unit.getText().toString());
		// The starting value 12.0 shows as "12.", with its trailing zero dropped.
		assertEquals("12.", press(keypad, ""));

		// A second point is ignored: ". 5 ." leaves "12.5".
		assertEquals("12.5", press(keypad, ". 5 ."));
		assertEquals("12.", press(keypad, "ce ce"));
		assertEquals("0.", press(keypad, "c 0"));
		assertEquals("0.7", press(keypad, ". 7"));
		assertEquals("0.", press(keypad, "ce ce ce"));
		// The display holds nine digits, so the tenth key is ignored; "ce go" then removes the 9
		// and returns "12345678".
		assertEquals("123456789.", press(keypad, "1 2 3 4 5 6 7 8 9 1 ."));
		press(keypad, "ce go");

		assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
		assertEquals("12345678", shadowOf(keypad).getResultIntent().getStringExtra(InputActivity.INTENT_KEY_INPUT_VALUE));
	}

	@Test
	public void aZeroStartsAsAnEmptyValue() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
				.putExtra(InputActivity.INTENT_KEY_INPUT_VALUE, "0.0");
		keypad = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
		assertEquals("0.", press(keypad, "go"));
		// A starting 0.0 counts as no entry: the display reads "0." yet go returns the empty
		// string.
		assertEquals("", shadowOf(keypad).getResultIntent().getStringExtra(InputActivity.INTENT_KEY_INPUT_VALUE));
	}
}
