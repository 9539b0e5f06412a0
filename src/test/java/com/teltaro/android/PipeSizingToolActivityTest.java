/*
 * Tests the pipe sizing screen through its inputs, result panel, settings, shake reset and help.
 * SteamTableActivityTest's helpers type values through the keypad, read numbers and fake a shake.
 * The @Before step builds a fresh screen and enters pressure 7 and velocity 25, so each test
 * starts with two of the three inputs set and the waiting panel showing. Exactly one of three
 * panels is visible at a time, which assertShown checks, and the inputs are read back from
 * SharedPreferencesService.
 */
package com.teltaro.android;

import static com.teltaro.android.SteamTableActivityTest.addAccelerometer;
import static com.teltaro.android.SteamTableActivityTest.enter;
import static com.teltaro.android.SteamTableActivityTest.number;
import static com.teltaro.android.SteamTableActivityTest.shakeHard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.teltaro.android.services.SharedPreferencesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PipeSizingToolActivityTest {

	private PipeSizingToolActivity pipe;

	@Before
	public void enterSevenBarAtTwentyFiveMetresPerSecond() {
		pipe = Robolectric.buildActivity(PipeSizingToolActivity.class).setup().get();
		assertShown(R.id.ll_waiting_input);
		enter(pipe, view(R.id.rl_display_pressure), "7");
		enter(pipe, view(R.id.rl_display_velocity), "2", "5");
		assertShown(R.id.ll_waiting_input);
	}

	private View view(int id) {
		return pipe.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void assertShown(int panel) {
		for (int each : new int[] { R.id.ll_result_table, R.id.ll_validation_error, R.id.ll_waiting_input }) {
			// Each panel must be VISIBLE if it is the expected one and GONE otherwise; INVISIBLE
			// would fail.
			assertEquals(each == panel ? View.VISIBLE : View.GONE, view(each).getVisibility());
		}
	}

	@Test
	public void threeInputsGiveTheCalculatedAndRecommendedSizes() {
		// enter returns the keypad request, so the label extra on its intent shows which field was
		// opened.
		String keypad = enter(pipe, view(R.id.rl_display_mass_flow_rate), "1", "0", "0", "0").intent
				.getStringExtra(InputActivity.INTENT_KEY_INPUT_TYPE_AND_UNIT);
		assertEquals("Mass flow rate (kg/h)", keypad);
		assertShown(R.id.ll_result_table);
		assertEquals("7.0 bar g", text(R.id.tv_display_pressure));
		// For 1000 kg/h at 7 bar g and 25 m/s, the calculated size is about 58.3 mm and the
		// recommended size shown is 65 mm.
		assertEquals(58.3, number(view(R.id.tv_cps_value)), 0.05);
		assertEquals("65 mm", text(R.id.tv_rps_value));

		enter(pipe, view(R.id.rl_display_velocity), "5", "0");
		// 50 m/s is outside the range, so the error panel replaces the results with the range
		// message.
		assertShown(R.id.ll_validation_error);
		assertEquals("Velocity must lie between 0.0 m/s and 40.0 m/s.", text(R.id.tv_validation_error));

		enter(pipe, view(R.id.rl_display_velocity), "2", "5");
		// Back at 25 m/s, a flow of 100000 kg/h gives no result and shows the unable-to-calculate
		// message.
		enter(pipe, view(R.id.rl_display_mass_flow_rate), "1", "0", "0", "0", "0", "0");
		assertShown(R.id.ll_validation_error);
		assertEquals(pipe.getString(R.string.unable_to_calculate), text(R.id.tv_validation_error));
	}

	@Test
	public void settingsSwitchToImperialAndScheduleEightyAndConvertTheInputs() {
		enter(pipe, view(R.id.rl_display_mass_flow_rate), "1", "0", "0", "0");
		view(R.id.iv_setting).performClick();
		ShadowActivity.IntentForResult request = shadowOf(pipe).getNextStartedActivityForResult();
		PipeSizingSettingActivity settings = Robolectric.buildActivity(PipeSizingSettingActivity.class, request.intent).setup().get();
		// Check marks are moved between rows by reparenting, so a mark's parent tells which option
		// is selected; metric and schedule 40 start selected.
		assertSame(settings.rl_output_unit_metric, settings.iv_check_o.getParent());
		assertSame(settings.rl_output_scedule40, settings.iv_check_s.getParent());

		settings.rl_output_unit_imperial.performClick();
		settings.rl_output_scedule80.performClick();
		assertSame(settings.rl_output_unit_imperial, settings.iv_check_o.getParent());
		assertSame(settings.rl_output_scedule80, settings.iv_check_s.getParent());
		settings.iv_save.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		SharedPreferencesService prefs = new SharedPreferencesService(pipe);
		// Saving converts the stored inputs: 7 bar g over 0.0689475729 is about 101.5 psi, 25 m/s
		// over 0.3048 about 82.0 ft/s, and 1000 kg/h over 0.45359237 about 2204.6 lb/h.
		assertEquals(7 / 0.0689475729, prefs.getPipeSizingPressureInputValue(0), 1e-9);
		assertEquals(25 / 0.3048, prefs.getPipeSizingVelocityInputValue(0), 1e-9);
		assertEquals(1000 / 0.45359237, prefs.getPipeSizingMassFlowRateInputValue(0), 1e-9);

		shadowOf(pipe).receiveResult(request.intent, Activity.RESULT_OK, null);
		// The screen recomputes only once the result is handed back: 58.3 mm over 25.4 is about
		// 2.30 in, and the recommended size becomes 2.5 in.
		assertEquals(58.3 / 25.4, number(view(R.id.tv_cps_value)), 0.005);
		assertEquals("2.5 in", text(R.id.tv_rps_value));
		assertEquals("lb/h", text(R.id.tv_display_mass_flow_rate).split(" ")[1]);
	}

	@Test
	public void aStrongShakeSetsAllThreeInputsToZero() throws Exception {
		shakeHard(pipe);

		SharedPreferencesService prefs = new SharedPreferencesService(pipe);
		// A default of -1 keeps a missing value from passing as zero.
		assertEquals(0, prefs.getPipeSizingPressureInputValue(-1), 0);
		assertEquals(0, prefs.getPipeSizingVelocityInputValue(-1), 0);
		assertEquals(0, prefs.getPipeSizingMassFlowRateInputValue(-1), 0);
		assertEquals("0.0 bar g", text(R.id.tv_display_pressure));
		assertShown(R.id.ll_waiting_input);
	}

	@Test
	public void closingTheScreenReleasesTheShakeSensor() {
		// The sensor is added before the screen is built, so there is an accelerometer for it to
		// listen to.
		SensorManager sensors = addAccelerometer(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<PipeSizingToolActivity> controller = Robolectric.buildActivity(PipeSizingToolActivity.class).setup();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void helpIconOpensThePipeSizingHelp() {
		view(R.id.iv_help).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(pipe).getNextStartedActivity()).setup().get();
		assertEquals(pipe.getString(R.string.help_pipe_sizing), help.tv_help_heading.getText().toString());
		assertEquals(pipe.getString(R.string.help_pipe_sizing_text), help.tv_help_text.getText().toString());
	}
}
