/*
 * Only the two-argument constructor that layout inflation uses exists, and it applies the typeface
 * from AppCommonResource.getInstance at once, so every instance starts in that font.
 */
package com.teltaro.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltaro.android.services.AppCommonResource;

/**
 * A TextView that shows its text in the app's Roboto Condensed Bold.
 */
public class TypefaceTextView extends TextView {

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(AppCommonResource.getInstance(context).getRobotoCondensedBoldFontType());
	}
}
