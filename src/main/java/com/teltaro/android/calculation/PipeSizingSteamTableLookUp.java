/*
 * Sizes a steam pipe from pressure, velocity and mass flow, then rounds that bore up to a nominal
 * commercial size. The constructor reads SteamTableData.csv from assets once and parses it into
 * rows, each a map from column index to number. calculatePipeSize looks up specific volume in
 * those rows by linear interpolation on pressure and turns it into a bore diameter.
 * getCommercialPipeSize is a separate step the caller applies to that diameter, choosing a band
 * for schedule 40 or 80. The parsed table is the only shared state and is only read after
 * construction.
 */
package com.teltaro.android.calculation;

import android.content.Context;

import com.teltavex.utility.Common;
import com.teltavex.utility.Debugger;
import com.teltavex.utility.FilesHelper;
import com.teltaro.android.R;
import com.teltaro.android.enums.UIPipesizingToolsOutputTypes;
import com.teltaro.android.enums.UIPipesizingToolsScheduleTypes;

import java.util.ArrayList;
import java.util.HashMap;

public class PipeSizingSteamTableLookUp {
	/**
	 * Parsed table with one map per text line of the CSV, keyed by column position from 0;
	 * assigned only in the constructor.
	 */
	ArrayList<HashMap<Integer,Double>> list;
	FilesHelper filesHelper;
	Debugger debugger = new Debugger(true);
	Context context;
	/**
	 * Whole text of the CSV asset; it is kept only as input to getData.
	 */
	String tableData;
	
	public PipeSizingSteamTableLookUp(Context context){
		this.context = context;
		filesHelper = new FilesHelper(context);
		tableData = filesHelper.readFileFromAssets("SteamTableData.csv");
		// Must follow the read above, since getData splits tableData and would fail while it is
		// still null.
		list = getData();
	}

	/**
	 * Splits the text on newlines into rows and each row on commas, storing every field under its
	 * column index, so a row of 12 fields becomes keys 0 to 11. Rows keep file order, and the
	 * pressure lookup depends on that order ascending.
	 */
	private ArrayList<HashMap<Integer, Double>> getData() {
		ArrayList<HashMap<Integer,Double>> list = new ArrayList<HashMap<Integer,Double>>();
		String[] rows = tableData.split("\n");
		
		for(String row : rows){
			String[] stringNumbers = row.split(",");
			HashMap<Integer, Double> map = new HashMap<Integer, Double>();
			for(int i=0;i<stringNumbers.length;i++){
				String number = stringNumbers[i];
				map.put(i, Common.getStringAsDouble(number));
			}
			list.add(map);
		}
		
		return list;
	}
	
	/**
	 * Returns -1 without a lookup when any input is exactly zero. Otherwise flow volume is mass
	 * flow / 3600 * specific volume, and the diameter follows from circle area, d = sqrt(4Q / (pi
	 * v)), scaled by 12 for imperial or 1000 for metric. Example, metric: flow 3600, volume 0.5
	 * and velocity 25 give Q = 0.5, then 2 / 78.54 ≈ 0.02546, sqrt ≈ 0.1596, times 1000 ≈ 159.6.
	 */
	public double calculatePipeSize(double pressure,double velociy,double massFlowRate,UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes,UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes){
		double result = -1;
		if(pressure == 0 || velociy == 0 || massFlowRate == 0)
			return result;

		// A pressure outside the table yields 0 here, which carries through to a result of 0
		// rather than -1.
		double specificVolumeOfSteam = getSpecificVolumeFromSteamTableForPressure(pressure, mUIPipesizingToolsOutputTypes);
		// Only the imperial path scales the table volume; the metric path uses it as read.
		if (mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL) {
			//ps(a) and ft^3/lb
			specificVolumeOfSteam *= 16.018;
		}

		double volumetricFlowRate = (massFlowRate / 3600 * specificVolumeOfSteam);
		
		if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
			result = Math.sqrt(4 * volumetricFlowRate / (Math.PI * velociy)) * 12;
		}else{
			result = Math.sqrt(4 * volumetricFlowRate / (Math.PI * velociy)) * 1000;
		}
		
		return result;
	}
	
	/**
	 * Maps a bore to the nominal size whose band contains it; each band is open below and closed
	 * above, so 15.76 on schedule 40 is the smallest size and 15.77 moves up one. Example: 159.6
	 * on schedule 40 metric falls in (154.08, 202.74] and returns 200, or 8 for imperial. Schedule
	 * 80 bands sit lower, so 150 gives 150 on schedule 40 but 200 on schedule 80.
	 */
	public double getCommercialPipeSize(double input,UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes,UIPipesizingToolsScheduleTypes mUIPipesizingToolsScheduleTypes){
		// This -1 is never returned, because every path either sets a size or throws.
		double pipeSize = -1;
		
		//mm or inches
		if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
			// Converting imperial input by 25.4 lets one set of band bounds serve both systems;
			// 6.3 becomes 160.02.
			input *= 25.4;
		}
		
		if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 0 && input <= 15.76) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 0 && input <= 13.84)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 0.5;
			}else{
				pipeSize = 15;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 15.76 && input <= 20.96) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 13.84 && input <= 18.88)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 0.75;
			}else{
				pipeSize = 20;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 20.96 && input <= 26.64) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 18.88 && input <= 24.30)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 1;
			}else{
				pipeSize = 25;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 26.64 && input <= 35.08) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 24.30 && input <= 32.50)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 1.25;
			}else{
				pipeSize = 32;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 35.08 && input <= 40.94) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 32.50 && input <= 38.14)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 1.5;
			}else{
				pipeSize = 40;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 40.94 && input <= 52.48) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 38.14 && input <= 49.22)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 2;
			}else{
				pipeSize = 50;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 52.48 && input <= 62.68) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 49.22 && input <= 58.98)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 2.5;
			}else{
				pipeSize = 65;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 62.68 && input <= 77.92) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 58.98 && input <= 73.66)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 3;
			}else{
				pipeSize = 80;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 77.92 && input <= 102.26) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 73.66 && input <= 97.18)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 4;
			}else{
				pipeSize = 100;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 102.26 && input <= 128.20) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 97.18 && input <= 122.26)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 5;
			}else{
				pipeSize = 125;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 128.20 && input <= 154.08) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 122.26 && input <= 146.36)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 6;
			}else{
				pipeSize = 150;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 154.08 && input <= 202.74) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 146.36 && input <= 193.70)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 8;
			}else{
				pipeSize = 200;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 202.74 && input <= 254.46) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 193.70 && input <= 243.00)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 10;
			}else{
				pipeSize = 250;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 254.46 && input <= 303.28) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 243.00 && input <= 288.94)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 12;
			}else{
				pipeSize = 300;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 303.28 && input <= 333.46) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 288.94 && input <= 317.40)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 14;
			}else{
				pipeSize = 350;
			}
			
		}else if((mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE40 && input > 333.46 && input <= 381.00) ||
				(mUIPipesizingToolsScheduleTypes == UIPipesizingToolsScheduleTypes.SCHEDULE80 && input > 317.40 && input <= 363.60)){
			
			if(mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL){
				pipeSize = 16;
			}else{
				pipeSize = 400;
			}
			
		}else{
			// Reached for input of 0 or less, above the top band (381.00 on schedule 40, 363.60 on
			// schedule 80), or a schedule that is neither, so a 0 or -1 from calculatePipeSize
			// ends here.
			throw new IllegalArgumentException(context.getResources().getString(R.string.unable_to_calculate));
		}
		return pipeSize;
	}
	
	/**
	 * Pressure is in column 0 for metric and column 2 for imperial, and specific volume is in
	 * column 10. Rows must ascend in pressure. Returns 0 for an empty table or for a pressure
	 * above the last row or below the first.
	 */
	private double getSpecificVolumeFromSteamTableForPressure(double pressure,UIPipesizingToolsOutputTypes mUIPipesizingToolsOutputTypes){
		int pressureIndex = (mUIPipesizingToolsOutputTypes == UIPipesizingToolsOutputTypes.IMPERIAL) ? 2 : 0;
		int volumeIndex = 10;
		boolean needToInterpolate = false;
		double result = 0;
		int index = -1;
		
		if(list.size() == 0)
			return result;
		
		 // Finds the first row whose pressure is at least the requested one, stopping without
		 // interpolation on an exact match. Each row needs a value in the pressure column, because
		 // the map value is unboxed to double.
		 for( int i=0; i < list.size(); i ++ )
		   {
			 HashMap<Integer, Double> tempMap = list.get(i);
		     double currentPressure =  tempMap.get(pressureIndex);
		     if(currentPressure == pressure){
		    	 index = i;
		    	 break;
		     }else if(currentPressure > pressure){
		    	 index = i;
		    	 needToInterpolate = true;
		    	 break;
		     }
		   }
		 
		 // Index stays -1 when every row is below the pressure, and interpolating at row 0 would
		 // need a row before it.
		 if(index <0 || (needToInterpolate && index == 0))
			return result;
		 
		 // Only an exact match may stop at row 0; it reads that row twice. On an exact match
		 // factor stays 1, so the result is that row's own volume.
		 HashMap<Integer, Double> map0 = list.get(needToInterpolate ? index-1 : index);
		 HashMap<Integer, Double> map1 = list.get(index);
		 double factor = 1;
		 if(needToInterpolate){
			 // The scan passed map0 with a lower pressure and stopped at map1 with a higher one,
			 // so the denominator is positive and factor lies strictly between 0 and 1. Example:
			 // rows at 1.0 and 2.0 with volumes 1.7 and 0.9, and pressure 1.5, give factor 0.5 and
			 // volume 1.3.
			 factor = (pressure - map0.get(pressureIndex))/(map1.get(pressureIndex) - map0.get(pressureIndex));
		 }
		 result = interpolateValueUsingFactor(factor, map0.get(volumeIndex), map1.get(volumeIndex));
		 
		 return result;
	}
	
	/**
	 * Straight-line blend: factor 0 returns leftValue, 1 returns rightValue, and 0.25 between 2
	 * and 6 returns 3.
	 */
	private double interpolateValueUsingFactor(double factor, double leftValue, double rightValue){
		double result = (rightValue - leftValue) * factor + leftValue;
		return result;
	}
}
