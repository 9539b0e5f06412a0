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

	private String press(String keys) {
		ViewGroup keyboard = (ViewGroup) keypad.findViewById(R.id.keuboard_layout);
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
		assertEquals("12.", press(""));

		assertEquals("12.5", press(". 5 ."));
		assertEquals("12.", press("ce ce"));
		assertEquals("0.", press("c 0"));
		assertEquals("0.7", press(". 7"));
		assertEquals("0.", press("ce ce ce"));
		assertEquals("123456789.", press("1 2 3 4 5 6 7 8 9 1 ."));
		press("ce go");

		assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
		assertEquals("12345678", shadowOf(keypad).getResultIntent().getStringExtra(InputActivity.INTENT_KEY_INPUT_VALUE));
	}

	@Test
	public void aZeroStartsAsAnEmptyValue() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
				.putExtra(InputActivity.INTENT_KEY_INPUT_VALUE, "0.0");
		keypad = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
		assertEquals("0.", press("go"));
		assertEquals("", shadowOf(keypad).getResultIntent().getStringExtra(InputActivity.INTENT_KEY_INPUT_VALUE));
	}
}
