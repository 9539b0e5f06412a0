/*
 * Lists the three quantities that pipe sizing works with: pressure, velocity and mass flow rate,
 * with codes 1 to 3. Codes round-trip through getValue and fromValue, and getStringReourceID gives
 * the quantity's name resource.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UIPipeSizingToolsTypes {
	PREASURE(1),
	VELOCITY(2),
	MASS_FLOWRATE(3);

	private int type;

	UIPipeSizingToolsTypes(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Searches values() for the code. A code outside 1 to 3 throws IllegalArgumentException.
	 */
	public static UIPipeSizingToolsTypes fromValue(int value) {
		boolean badVal = true;
		UIPipeSizingToolsTypes mUIPipeSizingToolsInputTypes = null;
		for (UIPipeSizingToolsTypes e : UIPipeSizingToolsTypes.values()) {
			if (value == e.type) {
				badVal = false;
				mUIPipeSizingToolsInputTypes = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUIPipeSizingToolsInputTypes;
		}

	}

	public static int getStringReourceID(UIPipeSizingToolsTypes type){
		// Unlike the unit enums, which start from -1, this starts from 0. A constant with no case
		// below returns 0.
		int resourceID = 0;
		switch (type) {
			case PREASURE:
				resourceID = R.string.pressure;
				break;
			case VELOCITY:
				resourceID = R.string.velocity;
				break;
			case MASS_FLOWRATE:
				resourceID = R.string.mass_flow_rate;
				break;
		}
		return resourceID;
	}
}
