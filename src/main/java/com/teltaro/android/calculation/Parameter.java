/*
 * Holds one input value with its steam-tool type and integer unit code, in public mutable fields.
 */
package com.teltaro.android.calculation;

import com.teltaro.android.enums.UISteamToolsTypes;

public class Parameter {
	private Parameter(){
	}

	public Parameter(double value, UISteamToolsTypes type, int unit){
		this.value = value;
		this.type = type;
		this.unit = unit;
	}
	
	public double value;
	public UISteamToolsTypes type;
    public int unit;
}
