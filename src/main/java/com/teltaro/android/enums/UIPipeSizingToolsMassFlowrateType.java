/*
 * Maps the two mass flow rate units to fixed integer codes and back, and to the string resource ID
 * of each unit's label. getValue gives the code to pass or store, fromValue rebuilds the constant
 * from that code, and getStringReourceID picks the label.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UIPipeSizingToolsMassFlowrateType {
	LB_PER_H(1),
	KG_PER_H(2);

	private int type;

	UIPipeSizingToolsMassFlowrateType(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Scans values() and stops at the first match. An unknown code, such as 0 or 3, throws
	 * IllegalArgumentException and never returns null.
	 */
	public static UIPipeSizingToolsMassFlowrateType fromValue(int value) {
		boolean badVal = true;
		UIPipeSizingToolsMassFlowrateType mUIPipeSizingToolsMassFlowrateType = null;
		for (UIPipeSizingToolsMassFlowrateType e : UIPipeSizingToolsMassFlowrateType.values()) {
			if (value == e.type) {
				badVal = false;
				mUIPipeSizingToolsMassFlowrateType = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUIPipeSizingToolsMassFlowrateType;
		}

	}
	/**
	 * The result stays -1 for any constant without a case here. Switching on a null argument
	 * throws NullPointerException.
	 */
	public static int getStringReourceID(UIPipeSizingToolsMassFlowrateType value){
		int resourceID = -1;
		switch (value) {
			case LB_PER_H:
				resourceID = R.string.massflowrate_lb_per_h;
				break;
			case KG_PER_H:
				resourceID = R.string.massflowrate_kg_per_h;
				break;
		}
		return resourceID;
	}
}
