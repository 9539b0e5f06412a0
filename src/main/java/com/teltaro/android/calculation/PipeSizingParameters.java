/*
 * Carries one pipe-sizing input: a numeric value, its pipe-sizing tool type and an integer unit
 * code, all as public fields.
 */
package com.teltaro.android.calculation;

import com.teltaro.android.enums.UIPipeSizingToolsTypes;

public class PipeSizingParameters {
	private PipeSizingParameters(){
	}

	public PipeSizingParameters(double value, UIPipeSizingToolsTypes type, int unit){
		this.value = value;
		this.type = type;
		this.unit = unit;
	}
	
	public double value;
    public UIPipeSizingToolsTypes type;
    public int unit;
}
