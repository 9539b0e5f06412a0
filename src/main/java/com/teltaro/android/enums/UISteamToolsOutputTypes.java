/*
 * Gives the steam tools output unit system, metric (1) or imperial (2). It is separate from the
 * pipe sizing output enum with the same codes, has no label lookup, and converts only through
 * getValue and fromValue.
 */
package com.teltaro.android.enums;

public enum UISteamToolsOutputTypes {
    METRIC(1),
    IMPERIAL(2);

    private int type;

    UISteamToolsOutputTypes(int type) {
        this.type =type ;
    }
    public int getValue(){
        return type;
    }
    /**
     * Looks the code up among values(). Unmatched codes throw IllegalArgumentException.
     */
    public static UISteamToolsOutputTypes fromValue(int value) {
        boolean badVal = true;
        UISteamToolsOutputTypes mUISteamToolsOutputTypes = null;
        for (UISteamToolsOutputTypes e : UISteamToolsOutputTypes.values()) {
            if (value == e.type) {
                badVal = false;
                mUISteamToolsOutputTypes = e;
                break;
            }
        }
        if (badVal) {
            throw new IllegalArgumentException("no constant with " + value + " found!");
        } else {
            return mUISteamToolsOutputTypes;
        }

    }
}
