/*
 * Holds one steam table lookup result, left at zeros with a null outputParameter when nothing
 * matches.
 */
package com.teltaro.android.calculation;

public class SteamTableData {
	public double outputValue = 0;
	public double enthalpyWaterValue = 0;
	public double enthalpyEvaporationValue = 0;
	public double enthalpySteamValue = 0;
	public double volumeSteamValue = 0;
	public Parameter outputParameter;
}
