/*
 * Lists six steam pressure units, gauge and absolute each in bar, kPa and psi, with codes 1 to 6
 * in declaration order. getValue and fromValue convert between a constant and its code, and
 * getStringReourceID gives the label resource. The codes are specific to this enum: psi g is 5
 * here but 2 in UIPipeSizingToolsPressureType, so a stored code must be read back with the enum
 * that wrote it.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UISteamToolsPressureType {
    BARG(1),
    BARA(2),
    KPAG(3),
    KPAABS(4),
    PSIG(5),
    PSIA(6);

    private int type;

    UISteamToolsPressureType(int type) {
        this.type =type ;
    }
    public int getValue(){
        return type;
    }
    /**
     * Scans the six constants. A code outside 1 to 6 throws IllegalArgumentException, for example
     * 7.
     */
    public static UISteamToolsPressureType fromValue(int value) {
        boolean badVal = true;
        UISteamToolsPressureType mUISteamToolsPressureTypes = null;
        for (UISteamToolsPressureType e : UISteamToolsPressureType.values()) {
            if (value == e.type) {
                badVal = false;
                mUISteamToolsPressureTypes = e;
                break;
            }
        }
        if (badVal) {
            throw new IllegalArgumentException("no constant with " + value + " found!");
        } else {
            return mUISteamToolsPressureTypes;
        }

    }
    public static int getStringReourceID(UISteamToolsPressureType value){
        // Stays -1 only for a constant that gets no case below.
        int resourceID = -1;
        switch (value) {
            case BARG:
                resourceID = R.string.pressure_units_bar_g;
                break;
            case BARA:
                resourceID = R.string.pressure_units_bar_a;
                break;
            case KPAG:
                resourceID = R.string.pressure_units_kPa_g;
                break;
            case KPAABS:
                resourceID = R.string.pressure_units_kPa_abs;
                break;
            case PSIG:
                resourceID = R.string.pressure_units_psi_g;
                break;
            case PSIA:
                resourceID = R.string.pressure_units_psi_a;
                break;
        }
        return resourceID;
    }
}
