/*
 * Drives the steam table screen under Robolectric the way a user would: a tap on the display opens
 * the keypad screen for a result, keys are pressed there, and the keypad's result is handed back
 * to the steam screen. The helpers for adding an accelerometer, shaking, keypad entry and reading
 * a label's leading number are package-visible statics, so other tests in the package can call
 * them. Before each test, an accelerometer is registered on the application's sensor manager, so
 * shake() can push events to whatever listener the screen registered. The tests cover the
 * saturated-steam values, the range message, unit settings, shake to reset and the help screen.
 */
package com.teltaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltaro.android.services.SharedPreferencesService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SteamTableActivityTest {

	/**
	 * This is the sensor registered before each test; shake() builds its events from it and sends
	 * them through sensors.
	 */
	private Sensor accelerometer;
	private SensorManager sensors;

	/**
	 * This runs before each test builds its activity, so a screen that looks up the accelerometer
	 * while it is set up finds one.
	 */
	@Before
	public void addAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = addAccelerometer(accelerometer);
	}

	/** Gives the device this accelerometer, so that screens listening for shakes register. */
	static SensorManager addAccelerometer(Sensor accelerometer) {
		// Adding the sensor to the shadow of the application's sensor manager makes it visible to
		// any screen that asks for the sensor service.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		return sensors;
	}

	/** A reading at rest, then 150 ms later a strong one, as the screens on the older sensor API see a shake. */
	static void shakeHard(SensorListener screen) throws InterruptedException {
		// The first reading is at rest, about 1 g on z, and serves as the baseline for the strong
		// reading.
		screen.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, 9.8f });
		// Sleeping in real time and idling the main looper by the same 150 ms advance both clocks,
		// so a screen timing the readings either way sees the gap.
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		// The strong reading has a magnitude of sqrt(30² + 20² + 9.8²) ≈ 37.4, nearly four times
		// the resting value.
		screen.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 30, 20, 9.8f });
	}

	/** Clears the keypad that a tap on the screen's display opens, types the keys, then "go". */
	static ShadowActivity.IntentForResult enter(Activity screen, View display, String... keys) {
		// The tap starts the keypad for a result, and the captured request carries the intent the
		// keypad is then built from.
		display.performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		InputActivity keypad = Robolectric.buildActivity(InputActivity.class, request.intent).setup().get();
		// The leading "c" clears whatever value the keypad opened with, so keys "1","0" become the
		// presses "c 1 0 go" and the entry starts empty.
		InputActivityTest.press(keypad, "c " + String.join(" ", keys) + " go");
		// This hands the keypad's result code and intent back as if it had finished, which runs
		// the screen's result handling.
		shadowOf(screen).receiveResult(request.intent, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
		// the display takes taps again a second later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The request is returned so callers can check the extras the keypad was opened with.
		return request;
	}

	/**
	 * Only the text before the first space is parsed, so "184.1 °C" gives 184.1; a view that is
	 * not a TextView, or text without a leading number, throws.
	 */
	static double number(View text) {
		return Double.parseDouble(((TextView) text).getText().toString().split(" ")[0]);
	}

	private static void assertShown(SteamTableActivity steam, View panel) {
		// Exactly one of the three panels must be VISIBLE, and the other two must be GONE rather
		// than INVISIBLE.
		for (View each : new View[] { steam.rl_result_table, steam.ll_validation_error, steam.ll_waiting_input }) {
			assertEquals(each == panel ? View.VISIBLE : View.GONE, each.getVisibility());
		}
	}

	@Test
	public void pressureEnteredOnTheKeypadShowsTheSaturatedSteamValues() {
		SteamTableActivity steam = Robolectric.buildActivity(SteamTableActivity.class).setup().get();
		assertShown(steam, steam.ll_waiting_input);

		steam.tv_preasure.performClick();
		Intent keypad = enter(steam, steam.rl_display, "1", "0").intent;
		// The keypad opens showing "0.0" because nothing has been entered yet.
		assertEquals("0.0", keypad.getStringExtra(InputActivity.INTENT_KEY_INPUT_VALUE));
		assertEquals("Pressure (bar g)", keypad.getStringExtra(InputActivity.INTENT_KEY_INPUT_TYPE_AND_UNIT));

		assertShown(steam, steam.rl_result_table);
		assertEquals("10.0 bar g", steam.tv_display.getText().toString());
		assertEquals("Temperature", steam.tv_output_type_field.getText().toString());
		assertTrue(steam.tv_output_type_value.getText().toString().endsWith(" °C"));
		// The expected figures match the 11 bar a row in SteamTableRulesTest (184.0697 °C, 781.20,
		// 1999.47 and 2780.67 kJ/kg, 0.17744 m3/kg); the tolerances cover the small step from 10
		// bar g to that row.
		assertEquals(184.1, number(steam.tv_output_type_value), 0.05);
		assertEquals(781, number(steam.tv_output_enthalpy_water_value), 1);
		assertEquals(1999, number(steam.tv_output_enthalpy_evaporation_value), 1);
		assertEquals(2781, number(steam.tv_output_enthalpy_steam_value), 1);
		assertTrue(steam.tv_output_enthalpy_steam_value.getText().toString().endsWith(" kJ/kg"));
		assertEquals(0.1772, number(steam.tv_output_volume_steam_value), 0.0005);
		assertEquals("m3/kg", steam.tv_output_volume_steam_value.getText().toString().split(" ")[1]);

		// 130 lies above the 120 bar g upper bound, so the validation panel replaces the result
		// table.
		enter(steam, steam.rl_display, "1", "3", "0");
		assertShown(steam, steam.ll_validation_error);
		assertEquals("Pressure must lie between 0.0 bar g and 120.0 bar g.", steam.tv_validation_error.getText().toString());
	}

	@Test
	public void settingsMoveTheChecksAndSavingRecalculatesInTheNewUnits() {
		SteamTableActivity steam = Robolectric.buildActivity(SteamTableActivity.class).setup().get();
		steam.tv_preasure.performClick();
		enter(steam, steam.rl_display, "1", "0");

		// Settings opens for a result, and the steam screen only shows the new units after that
		// result is delivered further down.
		steam.iv_setting.performClick();
		ShadowActivity.IntentForResult request = shadowOf(steam).getNextStartedActivityForResult();
		SteamTableSettingsActivity settings = Robolectric.buildActivity(SteamTableSettingsActivity.class, request.intent).setup().get();
		// A single check image per group is moved into the selected row, so its parent tells which
		// unit is selected; the defaults are °C, bar g and metric.
		assertSame(settings.rl_temp_unit_c, settings.iv_check_t.getParent());
		assertSame(settings.rl_pressure_unit_barg_g, settings.iv_check_p.getParent());
		assertSame(settings.rl_output_unit_metric, settings.iv_check_o.getParent());

		settings.rl_temp_unit_f.performClick();
		settings.rl_output_unit_imperial.performClick();
		assertSame(settings.rl_temp_unit_f, settings.iv_check_t.getParent());
		// Once the check has moved away, the °C row keeps only its own child.
		assertEquals(1, settings.rl_temp_unit_c.getChildCount());
		assertSame(settings.rl_output_unit_imperial, settings.iv_check_o.getParent());
		settings.iv_save.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// The result is delivered with null data, so the new units are not carried in a result
		// intent.
		shadowOf(steam).receiveResult(request.intent, Activity.RESULT_OK, null);

		assertTrue(steam.tv_output_type_value.getText().toString().endsWith(" °F"));
		// 184.1 °C × 9/5 + 32 = 363.38 °F.
		assertEquals(363.4, number(steam.tv_output_type_value), 0.1);
		assertTrue(steam.tv_output_enthalpy_steam_value.getText().toString().endsWith(" Btu/lb"));
		// Enthalpy is converted from kJ/kg to Btu/lb by the factor 0.429923, so 2781 becomes about
		// 1195.6.
		assertEquals(2781 * 0.429923, number(steam.tv_output_enthalpy_steam_value), 0.5);
		assertEquals("°F", steam.tv_temperature.getText().toString());
	}

	/**
	 * The event goes to every registered listener through the shadow sensor manager, unlike
	 * shakeHard, which calls one SensorListener directly.
	 */
	private void shake() {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 30f, 20f, 9.8f }).build());
	}

	@Test
	public void aShakeResetsTheInputWhenShakeToResetIsOnAndOnlyWarnsWhenItIsOff() {
		SteamTableActivity steam = Robolectric.buildActivity(SteamTableActivity.class).setup().get();
		enter(steam, steam.rl_display, "1", "5", "0");
		assertShown(steam, steam.rl_result_table);
		shake();
		// After the reset the stored input reads 0.0; the -1 default would only appear if no value
		// were stored at all.
		assertEquals(0.0, new SharedPreferencesService(steam).getSteamTableInputValue(-1), 0);
		assertShown(steam, steam.ll_waiting_input);

		// With shake to reset switched off in preferences, the same shake only raises a toast and
		// leaves the results showing.
		new SharedPreferencesService(steam).saveSettingsShakeToReset(false);
		SteamTableActivity unshaken = Robolectric.buildActivity(SteamTableActivity.class).setup().get();
		enter(unshaken, unshaken.rl_display, "1", "5", "0");
		shake();
		assertEquals("Enable settings to reset values on shake!", ShadowToast.getTextOfLatestToast());
		assertShown(unshaken, unshaken.rl_result_table);
	}

	@Test
	public void helpIconOpensTheSteamTableHelp() {
		SteamTableActivity steam = Robolectric.buildActivity(SteamTableActivity.class).setup().get();
		steam.iv_help.performClick();
		// The help screen is built from the exact intent the steam screen started, so its texts
		// show what that intent leads to.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(steam).getNextStartedActivity()).setup().get();
		assertEquals(steam.getString(R.string.help_steam_tables), help.tv_help_heading.getText().toString());
		assertEquals(steam.getString(R.string.help_steam_tables_text), help.tv_help_text.getText().toString());
		assertEquals(steam.getString(R.string.title_activity_help), help.tv_help_top_bar_title.getText().toString());
	}
}
