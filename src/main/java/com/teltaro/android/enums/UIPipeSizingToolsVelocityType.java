/*
 * Maps velocity units, feet per second (1) and metres per second (2), to codes and label
 * resources. The int from getValue is what fromValue accepts back, and getStringReourceID turns
 * the constant into the label resource.
 */
package com.teltaro.android.enums;

import com.teltaro.android.R;

public enum UIPipeSizingToolsVelocityType {
	FT_PER_S(1),
	M_PER_S(2);

	private int type;

	UIPipeSizingToolsVelocityType(int type) {
		this.type =type ;
	}
	public int getValue(){
		return type;
	}
	/**
	 * Returns the matching constant. Codes other than 1 and 2 throw IllegalArgumentException.
	 */
	public static UIPipeSizingToolsVelocityType fromValue(int value) {
		boolean badVal = true;
		UIPipeSizingToolsVelocityType mUIPipeSizingToolsVelocityType = null;
		for (UIPipeSizingToolsVelocityType e : UIPipeSizingToolsVelocityType.values()) {
			if (value == e.type) {
				badVal = false;
				mUIPipeSizingToolsVelocityType = e;
				break;
			}
		}
		if (badVal) {
			throw new IllegalArgumentException("no constant with " + value + " found!");
		} else {
			return mUIPipeSizingToolsVelocityType;
		}

	}
	public static int getStringReourceID(UIPipeSizingToolsVelocityType value){
		int resourceID = -1;
		switch (value) {
			case FT_PER_S:
				resourceID = R.string.velocity_ft_per_s;
				break;
			case M_PER_S:
				resourceID = R.string.velocity_m_per_s;
				break;
		}
		return resourceID;
	}
}
