/*
 * Lists the two steam tools quantities, pressure (1) and temperature (2). Codes convert through
 * getValue and fromValue, and there is no label lookup.
 */
package com.teltaro.android.enums;

public enum UISteamToolsTypes {
	PREASURE(1),
	TEMPERATURE(2);

	private int type;

	UISteamToolsTypes(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Any code other than 1 or 2 throws IllegalArgumentException.
	 */
	public static UISteamToolsTypes fromValue(int value) {
		boolean badVal = true;
		UISteamToolsTypes mUISteamToolsInputTypes = null;
		for (UISteamToolsTypes e : UISteamToolsTypes.values()) {
			if (value == e.type) {
				badVal = false;
				mUISteamToolsInputTypes = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUISteamToolsInputTypes;
		}

	}
}
