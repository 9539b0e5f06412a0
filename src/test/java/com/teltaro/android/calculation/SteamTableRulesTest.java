/*
 * Checks steam table validation and lookup against known table rows. Validation throws
 * IllegalArgumentException with a message that names the allowed range in the chosen unit, and
 * error() turns that into a string or null. Lookup takes an input Parameter and an output
 * Parameter of the other kind. It copies exact rows, interpolates linearly between rows, converts
 * temperature both ways and converts the properties for imperial output. The last test ties the
 * two together by requiring a table answer for every bound that validation accepts.
 */
package com.teltaro.android.calculation;

import static com.teltaro.android.enums.UISteamToolsTypes.PREASURE;
import static com.teltaro.android.enums.UISteamToolsTypes.TEMPERATURE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.teltaro.android.enums.UISteamToolsOutputTypes;
import com.teltaro.android.enums.UISteamToolsPressureType;
import com.teltaro.android.enums.UISteamToolsTemperatureType;
import com.teltaro.android.enums.UISteamToolsTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SteamTableRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SteamTableValidation validation = new SteamTableValidation(context);
	private final SteamTableLookUp lookUp = new SteamTableLookUp(context);

	/**
	 * This returns null when the check passes and the message when it throws
	 * IllegalArgumentException; any other exception propagates and fails the test.
	 */
	private static String error(Runnable check) {
		try {
			check.run();
			return null;
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
	}

	private SteamTableData look(double value, UISteamToolsTypes type, int unit, int outputUnit, UISteamToolsOutputTypes output) {
		// Pressure input is paired with a temperature output, and temperature input with a
		// pressure output.
		UISteamToolsTypes outputType = type == PREASURE ? TEMPERATURE : PREASURE;
		return lookUp.calculate(new Parameter(value, type, unit), new Parameter(0, outputType, outputUnit), output);
	}

	@Test
	public void pressureRangesIncludeTheirBoundsForEachUnit() {
		// Both ends of the bar a range pass, so bounds are inclusive; 0.04 is just below the
		// minimum.
		assertNull(error(() -> validation.validate(PREASURE, UISteamToolsPressureType.BARA, 0.05)));
		assertNull(error(() -> validation.validate(PREASURE, UISteamToolsPressureType.BARA, 121.013)));
		assertEquals("Pressure must lie between 0.05 bar a and 121.013 bar a.",
				error(() -> validation.validate(PREASURE, UISteamToolsPressureType.BARA, 0.04)));
		// 12000.1 kPa g is just over 12000, and 0.79 psi a is just under 0.8.
		assertNotNull(error(() -> validation.validate(PREASURE, UISteamToolsPressureType.KPAG, 12000.1)));
		assertNotNull(error(() -> validation.validate(PREASURE, UISteamToolsPressureType.PSIA, 0.79)));
	}

	@Test
	public void temperatureMinimumFollowsTheOutputPressureAndGaugeNeedsTheBoilingPoint() {
		UISteamToolsTemperatureType celsius = UISteamToolsTemperatureType.CELSIUS;
		// With an absolute output pressure, the minimum is 32.88 °C.
		assertNull(error(() -> validation.validate(TEMPERATURE, celsius, 32.88, UISteamToolsPressureType.BARA)));
		// With a gauge output, 50 °C lies below the 69.1 °C minimum, and the range message is the
		// one reported.
		assertEquals("Temperature must lie between 69.1 °C and 325.38 °C.",
				error(() -> validation.validate(TEMPERATURE, celsius, 50, UISteamToolsPressureType.BARG)));
		// 80 °C passes the range but still fails the gauge rule, which needs at least 100 °C; with
		// an absolute output the same 80 °C is accepted.
		assertEquals("A gauge pressure needs a temperature of at least 100 °C.",
				error(() -> validation.validate(TEMPERATURE, celsius, 80, UISteamToolsPressureType.BARG)));
		assertNull(error(() -> validation.validate(TEMPERATURE, celsius, 80, UISteamToolsPressureType.BARA)));
		assertEquals("A gauge pressure needs a temperature of at least 212 °F.", error(() -> validation
				.validate(TEMPERATURE, UISteamToolsTemperatureType.FAHRENHEIT, 200, UISteamToolsPressureType.PSIG)));
		// 598.54 K is just over the 598.53 K upper bound.
		assertNotNull(error(() -> validation
				.validate(TEMPERATURE, UISteamToolsTemperatureType.KELVIN, 598.54, UISteamToolsPressureType.KPAABS)));
	}

	@Test
	public void anExactRowIsCopiedAndAValueBetweenRowsIsInterpolated() {
		int bara = UISteamToolsPressureType.BARA.getValue(), celsius = UISteamToolsTemperatureType.CELSIUS.getValue();
		// 11.0 bar a is an exact row, so every property is copied unchanged, hence a delta of 0.
		SteamTableData row = look(11.0, PREASURE, bara, celsius, UISteamToolsOutputTypes.METRIC);
		assertEquals(184.0697, row.outputValue, 0);
		assertEquals(781.20, row.enthalpyWaterValue, 0);
		assertEquals(1999.47, row.enthalpyEvaporationValue, 0);
		assertEquals(2780.67, row.enthalpySteamValue, 0);
		assertEquals(0.17744, row.volumeSteamValue, 0);

		// 11.25 lies halfway to the next row, so each property is the mean of the two rows.
		SteamTableData between = look(11.25, PREASURE, bara, celsius, UISteamToolsOutputTypes.METRIC);
		assertEquals((184.0697 + 186.0504) / 2, between.outputValue, 1e-9);
		assertEquals((0.17744 + 0.17005) / 2, between.volumeSteamValue, 1e-9);

		// The lookup runs the other way too: the 184.0697 °C row gives back 11.0 bar a.
		assertEquals(11.0, look(184.0697, TEMPERATURE, celsius, bara, UISteamToolsOutputTypes.METRIC).outputValue, 0);
		// 0.04 bar a lies below the table, so no output parameter is set.
		assertNull(look(0.04, PREASURE, bara, celsius, UISteamToolsOutputTypes.METRIC).outputParameter);
	}

	@Test
	public void fahrenheitAndKelvinConvertBothWaysAndImperialConvertsTheProperties() {
		int bara = UISteamToolsPressureType.BARA.getValue();
		SteamTableData fahrenheit = look(11.0, PREASURE, bara, UISteamToolsTemperatureType.FAHRENHEIT.getValue(),
				UISteamToolsOutputTypes.IMPERIAL);
		// 184.0697 × 9/5 + 32 = 363.32546 °F; enthalpy goes from kJ/kg to Btu/lb by × 0.429923,
		// and volume from m3/kg to ft3/lb by × 16.0185.
		assertEquals(184.0697 * 9 / 5 + 32, fahrenheit.outputValue, 1e-9);
		assertEquals(2780.67 * 0.429923, fahrenheit.enthalpySteamValue, 1e-9);
		assertEquals(0.17744 * 16.0185, fahrenheit.volumeSteamValue, 1e-9);
		assertEquals(184.0697 + 273.15, look(11.0, PREASURE, bara, UISteamToolsTemperatureType.KELVIN.getValue(),
				UISteamToolsOutputTypes.METRIC).outputValue, 1e-9);

		// The input is converted back to °C before the lookup, which recovers the 11.0 row within
		// rounding, hence the 1e-6 delta.
		assertEquals(11.0, look(184.0697 * 9 / 5 + 32, TEMPERATURE, UISteamToolsTemperatureType.FAHRENHEIT.getValue(),
				bara, UISteamToolsOutputTypes.METRIC).outputValue, 1e-6);
		assertEquals(11.0, look(184.0697 + 273.15, TEMPERATURE, UISteamToolsTemperatureType.KELVIN.getValue(),
				bara, UISteamToolsOutputTypes.METRIC).outputValue, 1e-6);
	}

	@Test
	public void everyValueThatValidationAcceptsLiesInsideTheTable() {
		// The rows are indexed by unit code minus one, so codes start at 1: bar g, bar a, kPa g,
		// kPa a, psi g, psi a.
		double[][] pressureBounds = { { 0, 120 }, { 0.05, 121.013 }, { 0, 12000 }, { 5, 12101.3 }, { 0, 1740.45 }, { 0.8, 1755.15 } };
		for (UISteamToolsPressureType unit : UISteamToolsPressureType.values()) {
			for (double bound : pressureBounds[unit.getValue() - 1]) {
				validation.validate(PREASURE, unit, bound);
				// Every accepted bound must also yield an output, so validation never admits a
				// value the table cannot answer.
				assertNotNull(unit + " " + bound, look(bound, PREASURE, unit.getValue(), 1, UISteamToolsOutputTypes.METRIC).outputParameter);
			}
		}
		// The rows are °C, °F and K: 32.88 °C = 91.18 °F = 306.03 K, and 325.38 °C = 617.68 °F =
		// 598.53 K.
		double[][] temperatureBounds = { { 32.88, 325.38 }, { 91.18, 617.68 }, { 306.03, 598.53 } };
		for (UISteamToolsTemperatureType unit : UISteamToolsTemperatureType.values()) {
			for (double bound : temperatureBounds[unit.getValue() - 1]) {
				// An absolute output pressure keeps the gauge boiling-point rule away from the low
				// bounds.
				validation.validate(TEMPERATURE, unit, bound, UISteamToolsPressureType.BARA);
				assertNotNull(unit + " " + bound, look(bound, TEMPERATURE, unit.getValue(), 2, UISteamToolsOutputTypes.METRIC).outputParameter);
			}
		}
	}
}
