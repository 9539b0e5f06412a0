/*
 * Loads a CSV steam table from assets once, in the constructor, and parses it into rows that map
 * column index to a double value. calculate searches one column for the input and reads the paired
 * output column. A temperature input yields a pressure from the column for the requested unit. A
 * pressure input yields the temperature in column 6. Values between two rows are interpolated
 * linearly, and enthalpy and volume come from columns 7 to 10. The results can be scaled for
 * imperial output, and the temperature is converted back to the requested unit.
 */
package com.teltaro.android.calculation;

import android.content.Context;

import com.teltavex.utility.Common;
import com.teltavex.utility.Debugger;
import com.teltavex.utility.FilesHelper;
import com.teltaro.android.enums.UISteamToolsOutputTypes;
import com.teltaro.android.enums.UISteamToolsPressureType;
import com.teltaro.android.enums.UISteamToolsTemperatureType;
import com.teltaro.android.enums.UISteamToolsTypes;

import java.util.ArrayList;
import java.util.HashMap;

public class SteamTableLookUp {

	FilesHelper filesHelper;
	String tableData;
	Debugger debugger = new Debugger(true);
	
	public SteamTableLookUp(Context context) {
		filesHelper = new FilesHelper(context);
		tableData = filesHelper.readFileFromAssets("SteamTableData.csv");
		// getData splits the tableData field, so the file must be read into it before this call.
		list = getData();
	}
	
	ArrayList<HashMap<Integer, Double>> list;
	/**
	 * These are the CSV columns for the six pressure units. Column 6 holds temperature, and every
	 * temperature input is converted to Celsius before it is compared with that column.
	 */
	final int kPressureBarG = 0,
 	kPressurekPaG = 1,
 	kPressurePsiG = 2,
 	kPressureBarA = 3,
 	kPressurekPaAbs = 4,
 	kPressurePsiA = 5;
	
	public SteamTableData calculate(Parameter inputParameter,
			Parameter outputParameter,
			UISteamToolsOutputTypes outputUnit) {
		double inputValue = inputParameter.value;
		SteamTableData tableData = new SteamTableData();
		
		// Both fields default to column 0, so an input type other than TEMPERATURE or PREASURE
		// searches column 0 and returns column 0.
		int inputField = 0;
		int outputField = 0;
		
		if(inputParameter.type == UISteamToolsTypes.TEMPERATURE) {
			UISteamToolsTemperatureType mUISteamToolsTemperatureType = 
					UISteamToolsTemperatureType.fromValue(inputParameter.unit);
			UISteamToolsPressureType mUISteamToolsPressureType = 
					UISteamToolsPressureType.fromValue(outputParameter.unit);
			
			// Celsius needs no case and passes through unchanged.
			switch (mUISteamToolsTemperatureType) {
			
				case FAHRENHEIT: {
					inputValue = fahrenheitToCelsius(inputValue);
					break;
				}
				case KELVIN: {					
					inputValue = kelvinToCelsius(inputValue);
					break;
				}			
			}
			
			inputField = 6;
			// table column of each pressure unit
			switch (mUISteamToolsPressureType) {
				case BARG: {
					outputField = kPressureBarG;
					break;
				}
				case BARA: {
					outputField = kPressureBarA;
					break;
				}
				
				case KPAG: {
					outputField = kPressurekPaG;
					break;
				}
				case KPAABS: {
					outputField = kPressurekPaAbs;
					break;
				}
				case PSIG: {
					outputField = kPressurePsiG;
					break;
				}
				case PSIA: {
					outputField = kPressurePsiA;
					break;
				}
			}
		} else if(inputParameter.type == UISteamToolsTypes.PREASURE) {
			UISteamToolsPressureType mUISteamToolsPressureType = 
					UISteamToolsPressureType.fromValue(inputParameter.unit);
			
			switch (mUISteamToolsPressureType) {
				case BARG: {
					inputField = kPressureBarG;
					break;
				}
				case BARA: {
					inputField = kPressureBarA;
					break;
				}
				
				case KPAG: {
					inputField = kPressurekPaG;
					break;
				}
				case KPAABS: {
					inputField = kPressurekPaAbs;
					break;
				}
				case PSIG: {
					inputField = kPressurePsiG;
					break;
				}
				case PSIA: {
					inputField = kPressurePsiA;
					break;
				}
			}
			
			// A pressure input always reads its output from the temperature column, in Celsius,
			// which is converted after the lookup.
			outputField = 6;
		}
		
		// do a Forward looking table search
		int index = -1;	// no match
		boolean interpolateResults = false;
		// The input column must be ascending, because the search stops at the first row equal to
		// or above the input. An input above every row leaves index at -1; one below the first row
		// has no row to interpolate from, so neither matches.
		for(int i=0; i<list.size(); i++){
			HashMap<Integer, Double> tempMap = list.get(i);
			// If a row has fewer than inputField + 1 fields, get returns null here and unboxing it
			// throws NullPointerException.
			double currentValue = tempMap.get(inputField);
			
			if(currentValue == inputValue) {
				index = i;
				break;
			}			
			if(currentValue > inputValue) {
				index = i;
				interpolateResults = true;
				break;
			}
		}
		
		// An exact match on row 0 is used directly. A row-0 hit that needs interpolation is
		// rejected, because no earlier row exists. In both skipped cases the zero-filled result is
		// returned.
		if (index > 0 || (index == 0 && !interpolateResults)) {
			
			double outputValue;
			double enthalpyWaterValue;
			double enthalpyEvaporationValue;
			double enthalpySteamValue;
			double volumeSteamValue;
			
			int enthalpyWaterIndex = 7;
			int enthalpyEvaporationIndex = 8;
			int enthalpySteamIndex = 9;
			int volumeSteamIndex = 10;
			
			if(interpolateResults) {
				HashMap<Integer, Double> lower = list.get(index - 1); // 1 row earlier than index
				HashMap<Integer, Double> upper = list.get(index);
				
				double lowerValue = lower.get(inputField);
				double upperValue = upper.get(inputField);
				
				// For example, with lower 100, upper 110 and input 104 the factor is 0.4. An
				// output column going from 1.0 to 1.5 then gives 1.0 + 0.4 × 0.5 = 1.2. Every
				// column uses the same factor.
				double interpolationFactor = 
						(inputValue - lowerValue)/ (upperValue - lowerValue);
				
				outputValue = interpolateValueUsingFactor(interpolationFactor, 
						lower.get(outputField), upper.get(outputField));					
				enthalpyWaterValue = interpolateValueUsingFactor(interpolationFactor, 
						lower.get(enthalpyWaterIndex), upper.get(enthalpyWaterIndex));					
				enthalpyEvaporationValue = interpolateValueUsingFactor(interpolationFactor, 
						lower.get(enthalpyEvaporationIndex), upper.get(enthalpyEvaporationIndex));					
				enthalpySteamValue = interpolateValueUsingFactor(interpolationFactor, 
						lower.get(enthalpySteamIndex), upper.get(enthalpySteamIndex));				
				volumeSteamValue = interpolateValueUsingFactor(interpolationFactor, 
						lower.get(volumeSteamIndex), upper.get(volumeSteamIndex));	
				
			} else {
				HashMap<Integer, Double> results = list.get(index);
				outputValue = results.get(outputField);					
				enthalpyWaterValue = results.get(enthalpyWaterIndex);					
				enthalpyEvaporationValue = results.get(enthalpyEvaporationIndex);					
				enthalpySteamValue = results.get(enthalpySteamIndex);				
				volumeSteamValue = results.get(volumeSteamIndex);	
			}
			
			// Only the enthalpy and volume values are scaled. outputValue is already in the unit
			// the caller chose, and a temperature output is converted below.
			if (outputUnit == UISteamToolsOutputTypes.IMPERIAL) {
				enthalpyWaterValue *= 0.429923;
				enthalpyEvaporationValue *= 0.429923;
				enthalpySteamValue *= 0.429923;
				volumeSteamValue *= 16.0185;
			}
			
			// Column 6 is in Celsius, so 100 becomes 212 in Fahrenheit or 373.15 in Kelvin. A
			// Celsius output stays unchanged.
			if(inputParameter.type == UISteamToolsTypes.PREASURE){
				UISteamToolsTemperatureType mUISteamToolsTemperatureType = 
						UISteamToolsTemperatureType.fromValue(outputParameter.unit);
				
				if(mUISteamToolsTemperatureType == UISteamToolsTemperatureType.FAHRENHEIT)
					outputValue = (9*outputValue/5)+32;
				else if(mUISteamToolsTemperatureType == UISteamToolsTemperatureType.KELVIN) 
					outputValue += 273.15;					
			}
			
			// DEBUG PRINT
			debugger.printToConsole("outputValue>> "+outputValue);
			
			tableData.outputValue = outputValue;
			tableData.enthalpyWaterValue = enthalpyWaterValue;
			tableData.enthalpyEvaporationValue = enthalpyEvaporationValue;
			tableData.enthalpySteamValue = enthalpySteamValue;
			tableData.volumeSteamValue = volumeSteamValue;
			// outputParameter is set only when a row matched. Without a match the caller gets null
			// here.
			tableData.outputParameter = outputParameter;
		}		
		return tableData;
	}
	
	/**
	 * 
	 * @return rows of the CSV table, each mapping column index to value
	 */
	private ArrayList<HashMap<Integer, Double>> getData(){
		ArrayList<HashMap<Integer, Double>> list 
					= new ArrayList<HashMap<Integer,Double>>();
		
		// Every line becomes one row, a header line included, and each field is keyed by its
		// position starting at 0.
		String[] rows = tableData.split("\n");
		for(String row: rows) {
			String[] fields = row.split(",");
			HashMap<Integer, Double> map = new HashMap<Integer, Double>();
			for(int i=0; i<fields.length; i++) {
				String field = fields[i];
				map.put(i, Common.getStringAsDouble(field));
			}
			list.add(map);
		}
		return list;
	}
	
	private double fahrenheitToCelsius(double fahrenheit) {
		// For example, 212 gives (180 × 5) / 9 = 100.
		return ((fahrenheit-32)*5)/9; }
	
	private double kelvinToCelsius(double kelvin) {
		return kelvin-273.15; }
	
	private double interpolateValueUsingFactor(double factor, double lower, double upper){
		// A factor of 0 returns lower and a factor of 1 returns upper. Factors outside 0 to 1
		// would extrapolate, but the search keeps the input between the two rows.
		return ((factor*(upper-lower)) + lower); }
}
