/*
 * Shows a help page whose heading, body and optional top-bar title come from string resource ids
 * that the caller passes as intent extras. onCreate reads the ids through Common and resolves them
 * at once. The body is turned into a String with getString before it is set on the
 * JustifiedTextView.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.teltavex.utility.Common;
import com.teltaro.android.custom.JustifiedTextView;
import com.teltaro.android.custom.TypefaceTextView;

public class HelpActivity extends Activity {

	TypefaceTextView tv_help_heading;
	JustifiedTextView tv_help_text;
	TypefaceTextView tv_help_top_bar_title;

	Context appContext;
	Common common;

	/**
	 * Callers put resource ids, not text, under these keys. The heading and text ids must be
	 * valid, or the resource lookups throw.
	 */
	public static final String INTENT_KEY_HELP_HEADING_ID = "INTENT_KEY_HELP_HEADING_ID";
	public static final String INTENT_KEY_HELP_TEXT_ID = "INTENT_KEY_HELP_TEXT_ID";

	public static final String INTENT_KEY_HELP_TITLE = "INTENT_KEY_HELP_TITLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		appContext = getApplicationContext();
		common = new Common(appContext);
		tv_help_heading = (TypefaceTextView) findViewById(R.id.tv_help_heading);
		tv_help_text = (JustifiedTextView) findViewById(R.id.tv_help_text);
		tv_help_top_bar_title = (TypefaceTextView) findViewById(R.id.tv_help_top_bar_title);

		int headingId = common.getIntentDataAsInteger(getIntent(), INTENT_KEY_HELP_HEADING_ID);
		int textId = common.getIntentDataAsInteger(getIntent(), INTENT_KEY_HELP_TEXT_ID);
		int title = common.getIntentDataAsInteger(getIntent(), INTENT_KEY_HELP_TITLE);

		tv_help_heading.setText(headingId);
		tv_help_text.setText(getResources().getString(textId));

		// The title is optional: a value of zero or less leaves the layout's own top-bar title in
		// place.
		if (title > 0) {
			tv_help_top_bar_title.setText(title);
		}

	}

}
