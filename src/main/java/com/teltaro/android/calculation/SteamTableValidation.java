/*
 * Checks a steam-table input value against fixed limits for its unit and throws
 * IllegalArgumentException with a localized message when it fails. Each validate overload looks up
 * a display label and a unit string from resources and picks the minimum, maximum and, for
 * temperatures, a boiling point. It then hands them to check, which does the comparison and builds
 * the message. There is no return value: a normal return means the value passed, so callers must
 * catch the exception.
 */
package com.teltaro.android.calculation;

import android.content.Context;

import com.teltavex.utility.Common;
import com.teltaro.android.R;
import com.teltaro.android.enums.UISteamToolsPressureType;
import com.teltaro.android.enums.UISteamToolsTemperatureType;
import com.teltaro.android.enums.UISteamToolsTypes;

import java.text.DecimalFormat;

public class SteamTableValidation {
	/**
	 * Used for every string lookup, so it must be non-null before any validate call.
	 */
	Context context;

	public SteamTableValidation(Context context) {
		this.context = context;
	}

	/**
	 * Hidden so that outside code cannot build an instance without the Context that every method
	 * reads.
	 */
	@SuppressWarnings("unused")
	private SteamTableValidation() {
	}

	/**
	 * Validates a temperature input; the output pressure unit sets the lower limit and decides
	 * whether check applies the boiling-point rule.
	 */
	public void validate(UISteamToolsTypes mUISteamToolsInputTypes,
			UISteamToolsTemperatureType mUISteamToolsTemperatureTypeInput,
			double inputValue,
			UISteamToolsPressureType mUISteamToolsPressureTypeOutput) {
		// An unmatched unit keeps these defaults, so limits of 0.0 let only an input of exactly
		// 0.0 pass.
		double minValue = 0.0, maxValue = 0.0, boilingPoint = 100.0;
		String type = "";
		String tUnitString = context
				.getResources()
				.getString(
						UISteamToolsTemperatureType
								.getStringReourceID(mUISteamToolsTemperatureTypeInput));
		// Any other input type leaves the label empty in the error message.
		switch (mUISteamToolsInputTypes) {
		case PREASURE:
			type = context.getResources().getString(R.string.pressure_simple);
			break;
		case TEMPERATURE:
			type = context.getResources().getString(
					R.string.temperature_simple);
			break;
		default:
			break;
		}

		// Lower limit depends on whether the output pressure is absolute or gauge.
		switch (mUISteamToolsTemperatureTypeInput) {
		case CELSIUS:
			if (mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.BARA
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.KPAABS
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.PSIA) {

				minValue = 32.88;

			} else {
				minValue = 69.1;
			}
			maxValue = 325.38;
			// Example: 80 in Celsius with BARG output passes the 69.1 to 325.38 range but then
			// fails in check, because 80 is below 100.
			boilingPoint = 100.0;
			break;
		case FAHRENHEIT:
			if (mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.BARA
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.KPAABS
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.PSIA) {

				minValue = 91.18;

			} else {
				minValue = 156.38;
			}
			maxValue = 617.68;
			boilingPoint = 212;
			break;
		case KELVIN:
			if (mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.BARA
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.KPAABS
					|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.PSIA) {

				minValue = 306.03;

			} else {
				minValue = 342.25;
			}
			maxValue = 598.53;
			boilingPoint = 373.15;
			break;
		default:
			break;
		}
		check(mUISteamToolsInputTypes, mUISteamToolsPressureTypeOutput,
				boilingPoint, inputValue, minValue, maxValue, type, tUnitString);
	}

	/**
	 * Validates a pressure input against limits for its own unit, with no boiling-point rule.
	 */
	public void validate(UISteamToolsTypes mUISteamToolsInputTypes,
			UISteamToolsPressureType mUISteamToolsPressureTypes, double inputValue) {
		double minValue = 0.0, maxValue = 0.0;
		String type = "";
		String tUnitString = context
				.getString(UISteamToolsPressureType
						.getStringReourceID(mUISteamToolsPressureTypes));
		switch (mUISteamToolsInputTypes) {
		case PREASURE:
			type = context.getResources().getString(R.string.pressure_simple);
			break;
		case TEMPERATURE:
			type = context.getResources().getString(
					R.string.temperature_simple);
			break;
		default:
			break;
		}
		switch (mUISteamToolsPressureTypes) {
		case BARG:
			minValue = 0.0;
			maxValue = 120.0;
			break;
		case BARA:
			minValue = 0.05;
			maxValue = 121.013;
			break;
		case KPAG:
			minValue = 000.0;
			maxValue = 12000.0;
			break;
		case KPAABS:
			minValue = 5.0;
			maxValue = 12101.3;
			break;
		case PSIG:
			minValue = 00.0;
			maxValue = 1740.45;
			break;
		case PSIA:
			minValue = 0.8;
			maxValue = 1755.15;
			break;
		default:
			break;
		}
		// A null output type and a 0.0 boiling point mean the gauge test in check can never match,
		// so only the range test runs.
		check(mUISteamToolsInputTypes, null, 0.0, inputValue, minValue,
				maxValue, type, tUnitString);
	}

	private void check(UISteamToolsTypes mUISteamToolsInputTypes,
			UISteamToolsPressureType mUISteamToolsPressureTypeOutput,
			double boilingPoint, double inputValue, double min, double max,
			String type, String unit) {
		// Both bounds are inclusive: 121.013 in BARA passes while 121.02 fails.
		if (inputValue < min || inputValue > max) {
			// The validation_error resource receives the label, the minimum, the unit, the maximum
			// and the unit, in that order.
			throw new IllegalArgumentException(
					String.format(
							context.getResources().getString(
									R.string.validation_error), type,
							String.valueOf(min), unit, String.valueOf(max),
							unit));
		}
		// Gauge pressure output needs a temperature at or above boiling point.
		if (mUISteamToolsInputTypes==UISteamToolsTypes.TEMPERATURE && inputValue < boilingPoint
				&& (mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.BARG
				|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.KPAG
				|| mUISteamToolsPressureTypeOutput == UISteamToolsPressureType.PSIG)) {
			// Keeps up to four decimals and drops trailing zeros, so 100.0 prints as "100" and
			// 373.15 as "373.15".
			DecimalFormat df = new DecimalFormat("#.####");

			String sBoilingPoint = df.format(boilingPoint);

			String errorMsg = context.getResources().getString(
					R.string.validation_error_gauge);
			// If the resource lacks the *boilingpoint* marker, the message is thrown unchanged.
			if (
					!(Common.isNullOrEmpty(errorMsg)) && errorMsg.contains("*boilingpoint*")) {
				errorMsg = errorMsg.replace("*boilingpoint*",
						sBoilingPoint + " " + unit);
			}
			throw new IllegalArgumentException(errorMsg);
		}
	}
}
