/*
 * Maps gauge pressure in bar and psi to codes 1 and 2, and to their label resources. getValue and
 * fromValue convert between the constant and its code, and getStringReourceID gives the label
 * resource.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UIPipeSizingToolsPressureType {
	BARG(1),
	PSIG(2);

	private int type;

	UIPipeSizingToolsPressureType(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Finds the code by a linear scan. Any code other than 1 or 2 throws IllegalArgumentException.
	 */
	public static UIPipeSizingToolsPressureType fromValue(int value) {
		boolean badVal = true;
		UIPipeSizingToolsPressureType mUIPipeSizingToolsPressureType = null;
		for (UIPipeSizingToolsPressureType e : UIPipeSizingToolsPressureType.values()) {
			if (value == e.type) {
				badVal = false;
				mUIPipeSizingToolsPressureType = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUIPipeSizingToolsPressureType;
		}

	}
	/**
	 * Uses the same label resources as the bar g and psi g cases in UISteamToolsPressureType,
	 * though the psi g code there is 5, not 2.
	 */
	public static int getStringReourceID(UIPipeSizingToolsPressureType value){
		int resourceID = -1;
		switch (value) {
			case BARG:
				resourceID = R.string.pressure_units_bar_g;
				break;
			case PSIG:
				resourceID = R.string.pressure_units_psi_g;
				break;
		}
		return resourceID;
	}
}
