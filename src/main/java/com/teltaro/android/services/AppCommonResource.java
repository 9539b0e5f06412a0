/*
 * Keeps one shared holder that loads the bold condensed Roboto typeface from the app's assets, so
 * callers of getInstance(context) and then getRobotoCondensedBoldFontType() reuse one Typeface.
 */
package com.teltaro.android.services;

import android.content.Context;
import android.graphics.Typeface;

public class AppCommonResource {

    private static AppCommonResource instance = null;
    /**
     * make Sure Roboto Condensed Bold loaded only once
     */
    private Typeface robotoCondensedBoldFontType = null;

    private AppCommonResource() {
    }

    public static AppCommonResource getInstance(Context context) {
        if (instance == null) {
            instance = new AppCommonResource();
        }

        // The font is checked apart from the instance, so the asset is read again only while this
        // field is still null.
        if (instance.robotoCondensedBoldFontType == null) {
            instance.robotoCondensedBoldFontType = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        }

        return instance;
    }

    public Typeface getRobotoCondensedBoldFontType() {
        return robotoCondensedBoldFontType;
    }
}
