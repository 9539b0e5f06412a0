/*
 * Holds pipe schedules 40 and 80 as codes 1 and 2, converted by getValue and fromValue. It has no
 * label lookup, unlike most of the enums beside it.
 */
package com.teltaro.android.enums;

public enum UIPipesizingToolsScheduleTypes {
	SCHEDULE40(1),
	SCHEDULE80(2);

	private int type;

	UIPipesizingToolsScheduleTypes(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Codes other than 1 or 2 throw IllegalArgumentException instead of returning null.
	 */
	public static UIPipesizingToolsScheduleTypes fromValue(int value) {
		boolean badVal = true;
		UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes = null;
		for (UIPipesizingToolsScheduleTypes e : UIPipesizingToolsScheduleTypes.values()) {
			if (value == e.type) {
				badVal = false;
				mUIPipesizingToolsScheduleTypes = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUIPipesizingToolsScheduleTypes;
		}

	}
}
