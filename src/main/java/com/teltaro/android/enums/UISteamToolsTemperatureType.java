/*
 * Maps Celsius, Fahrenheit and Kelvin to codes 1, 2 and 3 and to their label resources. A constant
 * becomes its code through getValue and comes back through fromValue, while getStringReourceID
 * supplies the text resource for showing the unit.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UISteamToolsTemperatureType {
    CELSIUS(1),
    FAHRENHEIT(2),
    KELVIN(3);

    private int type;

    UISteamToolsTemperatureType(int type) {
        this.type =type ;
    }
    public int getValue(){
        return type;
    }
    /**
     * The loop stops at the first constant whose code matches. No match, as with 0 or 4, throws
     * IllegalArgumentException.
     */
    public static UISteamToolsTemperatureType fromValue(int value) {
        boolean badVal = true;
        UISteamToolsTemperatureType mUISteamToolsTemperatureTypes = null;
        for (UISteamToolsTemperatureType e : UISteamToolsTemperatureType.values()) {
            if (value == e.type) {
                badVal = false;
                mUISteamToolsTemperatureTypes = e;
                break;
            }
        }
        if (badVal) {
            throw new IllegalArgumentException("no constant with " + value + " found!");
        } else {
            return mUISteamToolsTemperatureTypes;
        }

    }
    public static int getStringReourceID(UISteamToolsTemperatureType value){
        // Each of the three constants has a case below, so -1 comes back only for a constant added
        // without one. A null argument fails with NullPointerException at the switch.
        int resourceID = -1;
        switch (value) {
            case CELSIUS:
                resourceID = R.string.temp_units_celsius;
                break;
            case FAHRENHEIT:
                resourceID = R.string.temp_units_fahrenheit;
                break;
            case KELVIN:
                resourceID = R.string.temp_units_kelvin;
                break;
        }
        return resourceID;
    }
}
