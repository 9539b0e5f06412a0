package com.teltaro.android.services;

/**
 * Kept in memory only, so it is false at each process start.
 */
public class References {

    /**
     * Whether the shake gesture resets the calculator.
     */
    public static boolean isShakingSettingEnabled = false;
}
