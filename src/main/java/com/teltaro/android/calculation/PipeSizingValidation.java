/*
 * Range-checks pipe sizing inputs for pressure, velocity and mass flow rate, each against bounds
 * fixed for its unit. Every validate overload looks up the unit's display label through the
 * Context, chooses min and max by switching on the unit, and passes both to check. check throws
 * IllegalArgumentException with a localized message when the value is out of range. The Context
 * must come from the public constructor, because every validate call reads resources through it.
 */
package com.teltaro.android.calculation;

import android.content.Context;

import com.teltaro.android.R;
import com.teltaro.android.enums.UIPipeSizingToolsMassFlowrateType;
import com.teltaro.android.enums.UIPipeSizingToolsPressureType;
import com.teltaro.android.enums.UIPipeSizingToolsVelocityType;

public class PipeSizingValidation {

	Context context;
	public PipeSizingValidation(Context context) {
		this.context = context;
	}
	
	private PipeSizingValidation() {
	}
	
	public void validate(UIPipeSizingToolsPressureType mUIPipeSizingToolsPressureType, 
			double inputValue) {
		double minValue = 0;
		double maxValue = 0;
		String tUnitString = context.getResources().getString(UIPipeSizingToolsPressureType.getStringReourceID(mUIPipeSizingToolsPressureType));
		// A unit with no case here keeps both bounds at 0, so only an input of exactly 0 passes.
		switch (mUIPipeSizingToolsPressureType) {
		
			case BARG: {
				minValue = 0;
				maxValue = 120;
				break;
			}
			case PSIG: {
				minValue = 0;
				maxValue = 1740.45285;
				break;
			}
		
		}
		
		check(inputValue, minValue, maxValue, "Pressure", tUnitString);
	}
	
	public void validate(UIPipeSizingToolsVelocityType mUIPipeSizingToolsVelocityType, 
			double inputValue) {
		double minValue = 0;
		double maxValue = 0;
		String tUnitString = context.getString(UIPipeSizingToolsVelocityType.getStringReourceID(mUIPipeSizingToolsVelocityType));
		switch (mUIPipeSizingToolsVelocityType) {
		
			case FT_PER_S: {
				minValue = 0;
				maxValue = 131.233596;
				break;
			}
			case M_PER_S: {
				minValue = 0;
				maxValue = 40;
				break;
			}
		
		}
		
		check(inputValue, minValue, maxValue, "Velocity", tUnitString);
	}
	
	public void validate(UIPipeSizingToolsMassFlowrateType mUIPipeSizingToolsMassFlowrateType, 
			double inputValue) {
		double minValue = 0;
		double maxValue = 0;
		String tUnitString = context.getString(UIPipeSizingToolsMassFlowrateType.getStringReourceID(mUIPipeSizingToolsMassFlowrateType));
		switch (mUIPipeSizingToolsMassFlowrateType) {
		
			case LB_PER_H: {
				minValue = 0;
				maxValue = 2204622.62;
				break;
			}
			case KG_PER_H: {
				minValue = 0;
				maxValue = 1000000;
				break;
			}	
		}
		
		check(inputValue, minValue, maxValue, "MassFlowrate", tUnitString);
	}

	/**
	 * Check & throw error if value is out of range (min - max)
	 */
	private void check(double inputValue, double min, double max, String type, String unit){
		// Both bounds are inclusive, so 120 barg passes and 120.1 throws. NaN passes, because both
		// comparisons are false for NaN.
		if (inputValue < min || inputValue > max) {
			// The format arguments are given in the order type, min, unit, max, unit.
			throw new IllegalArgumentException(String.format(
					context.getResources().getString(
							R.string.validation_error), type, 
							String.valueOf(min), 
							unit, 
							String.valueOf(max), 
							unit));
		}
	}
}
