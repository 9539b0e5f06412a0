/*
 * Numeric keypad screen that edits a number passed in as a string extra and hands the edited
 * string back through setResult. onCreate normalizes the incoming value and wires every keypad
 * button to onClick. onClick edits actualValue and redraws through displayValue. The display
 * always shows a decimal point, but the returned string holds only what was typed. The "go" key
 * ends the activity with RESULT_OK and the value under INTENT_KEY_INPUT_VALUE.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavex.utility.Common;
import com.teltavex.utility.Debugger;
import com.teltaro.android.custom.TypefaceTextView;
import com.teltaro.android.services.AppCommonResource;

public class InputActivity extends Activity implements View.OnClickListener {

	Button btn_go;
	public static final String INTENT_KEY_INPUT_VALUE = "INTENT_KEY_INPUT_VALUE";

	public static final String INTENT_KEY_INPUT_TYPE_AND_UNIT = "INTENT_KEY_INPUT_TYPE_AND_UNIT";

	/**
	 * Caps the typed characters, including any decimal point. Digits and points pressed beyond
	 * nine characters are ignored.
	 */
	private static int MAX_DISPLAY_TEXT_LENGTH = 9;

	/**
	 * Raw typed text without the display's forced trailing point; empty stands for zero.
	 */
	private String actualValue = "";

	private Typeface robotoCondensedBold = null;
	private TextView inputDisplay = null;

	TypefaceTextView tv_input_type_and_unit;
	String type_and_unit;

	Debugger debugger = new Debugger(true);

	Context context;
	Common common;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);

		context = this;
		common = new Common(context);
		robotoCondensedBold = AppCommonResource.getInstance(this).getRobotoCondensedBoldFontType();
		inputDisplay = (TextView) findViewById(R.id.display_vlaue);
		inputDisplay.setTypeface(robotoCondensedBold);
		tv_input_type_and_unit = (TypefaceTextView) findViewById(R.id.tv_input_type_and_unit);
		actualValue = common.getIntentData(getIntent(), INTENT_KEY_INPUT_VALUE);

		type_and_unit = common.getIntentData(getIntent(), INTENT_KEY_INPUT_TYPE_AND_UNIT);
		tv_input_type_and_unit.setText(type_and_unit);

		// The incoming value must parse as a double. Zero becomes empty so the display shows "0.",
		// and whole numbers lose their fraction, e.g. "12.0" becomes "12".
		if (Double.parseDouble(actualValue) == 0) {
			actualValue = "";
		} else if ((Double.parseDouble(actualValue) - (int) Double.parseDouble(actualValue)) == 0) {
			actualValue = "" + ((int) Double.parseDouble(actualValue));
		}

		debugger.printToConsole("actualValue" + actualValue);

		// Drop a single trailing zero after the decimal point
		if (!Common.isNullOrEmpty(actualValue)) {
			// E.g. "12.0" gives index 2, length 4, remLen 1 and last char '0', so it is cut to
			// "12". "12.05" is kept because remLen is 2.
			int index = actualValue.indexOf(".");
			if (index != -1) {
				int len = actualValue.length();
				int remLen = len - (index + 1);
				char rem = actualValue.charAt(len - 1);
				if ((remLen == 1) && (rem == '0')) {
					actualValue = actualValue.substring(0, index);
				}
			}
		}

		displayValue();
		RelativeLayout keuboard_layout = (RelativeLayout) findViewById(R.id.keuboard_layout);
		// Only direct Button children of the keyboard layout get the listener.
		int cntChild = keuboard_layout.getChildCount();
		for (int i = 0; i < cntChild; i++) {
			View v = keuboard_layout.getChildAt(i);
			if (v instanceof Button) {
				((Button) v).setOnClickListener(this);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button) v;
			String lblBtn = button.getText().toString().trim();
			// Keys are told apart by their trimmed label text, so the labels "ce", "c" and "go" in
			// the layout drive the behavior.
			if (lblBtn.equals("ce")) {

				// "ce" deletes the last character, and empty input stays empty.
				if (actualValue.length() > 0) {
					actualValue = actualValue.substring(0, actualValue.length() - 1);
				} else {
					actualValue = "";
				}

			} else if (lblBtn.equals("c")) {

				actualValue = "";
			} else if (lblBtn.equals("go")) {
				initiateGO();

			} else if (lblBtn.equals(".")) {
				// The point is added only once. On empty input it becomes "0." so the value starts
				// with a digit.
				if (actualValue.length() >= MAX_DISPLAY_TEXT_LENGTH) {
					return;
				}
				if (actualValue.indexOf(".") == -1) {
					if (actualValue.equals("")) {
						lblBtn = "0.";
					}
					actualValue = actualValue + lblBtn;
				}

			} else {
				// A leading zero is blocked: "0" on empty input is ignored, though "0." through
				// the point key is allowed.
				if ((actualValue.equals("") && lblBtn.equals("0")) || actualValue.length() >= MAX_DISPLAY_TEXT_LENGTH) {
					return;
				}
				actualValue = actualValue + lblBtn;
			}
			displayValue();
		}
	}

	private void displayValue() {

		// E.g. "" shows "0.", "42" shows "42.", and "4.2" is shown as is.
		if (actualValue.equals("")) {
			inputDisplay.setText("0" + ".");

		} else if (actualValue.indexOf(".") == -1) {
			inputDisplay.setText(actualValue + ".");
		} else {
			inputDisplay.setText(actualValue);
		}

	}

	private String getInputValue() {
		return actualValue;
	}

	private void initiateGO() {
		debugger.printToConsole("initiateGO");
		Intent data = new Intent();
		// The raw string is returned, so it may be empty or end with a point, such as "5.".
		data.putExtra(INTENT_KEY_INPUT_VALUE, getInputValue());
		setResult(RESULT_OK, data);
		finish();
	}

}
