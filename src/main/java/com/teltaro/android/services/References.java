package com.teltaro.android.services;

/**
 * Kept in memory only. SettingsActivity loads it from the saved choice when it opens, and
 * MainActivity saves it when settings closes.
 */
public class References {

    /**
     * Whether the shake gesture resets the calculator.
     */
    public static boolean isShakingSettingEnabled = false;
}
