/*
 * Gives the pipe sizing output unit system, metric (1) or imperial (2), as a code. The label
 * lookup takes the raw int code rather than the constant, so callers can pass a stored code
 * without calling fromValue first.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UIPipesizingToolsOutputTypes {
    METRIC(1),
    IMPERIAL(2);

    private int type;

    UIPipesizingToolsOutputTypes(int type) {
        this.type =type ;
    }
    public int getValue(){
        return type;
    }
    /**
     * Any code other than 1 or 2 throws IllegalArgumentException.
     */
    public static UIPipesizingToolsOutputTypes fromValue(int value) {
        boolean badVal = true;
        UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes = null;
        for (UIPipesizingToolsOutputTypes e : UIPipesizingToolsOutputTypes.values()) {
            if (value == e.type) {
                badVal = false;
                mUIPipesizingToolsOutputTypes = e;
                break;
            }
        }
        if (badVal) {
            throw new IllegalArgumentException("no constant with " + value + " found!");
        } else {
            return mUIPipesizingToolsOutputTypes;
        }

    }

    /**
     * Compares only against METRIC's code, so 1 gives output_mm and every other int gives
     * output_inch. That includes 2, but also invalid codes such as 0, which are not rejected here.
     */
    public static int getStringReourceID(int type){
        return type == METRIC.getValue() ? R.string.output_mm : R.string.output_inch;
    }
}
