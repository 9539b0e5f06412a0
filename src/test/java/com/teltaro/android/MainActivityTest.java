/*
 * Tests the home screen wheel, its help icon and the shake-to-reset setting, each starting from a
 * MainActivity built by startHome. Touches are sent as raw MotionEvents, so each segment's pressed
 * state can be checked between ACTION_DOWN and ACTION_UP. Started screens are read back from the
 * activity shadow in order. Robolectric does not run a started activity by itself, so the settings
 * tests build it from the captured intent and pass its result back to home with receiveResult.
 */
package com.teltaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltaro.android.services.References;
import com.teltaro.android.services.SharedPreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity startHome() throws InterruptedException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the active images load on a worker thread that posts back to the UI thread
		for (int i = 0; i < 500 && home.wheelRingRightArrow == null; i++) {
			// Sleeping lets the worker run and idling the main looper runs what it posted; 500
			// rounds of 10 ms bound the wait at about five seconds.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	private static void touch(View view, int action) {
		// Builds one event at (10, 10) with zero times and meta state and dispatches it straight
		// to the view, not through its parents.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/**
	 * Checks one full press. While the segment is down, its label changes colour and the other
	 * three segments are hidden. After release, the drawable is swapped, colour and visibility are
	 * restored, and the segment's screen is started.
	 */
	private static void assertSegmentOpens(MainActivity home, ImageView segment, TextView label, ImageView[] others,
			Class<? extends Activity> screen) {
		int restColor = label.getCurrentTextColor();
		touch(segment, MotionEvent.ACTION_DOWN);
		Drawable pressed = segment.getDrawable();
		assertTrue(label.getCurrentTextColor() != restColor);
		for (ImageView other : others) {
			assertEquals(View.INVISIBLE, other.getVisibility());
		}
		touch(segment, MotionEvent.ACTION_UP);
		// assertNotSame compares references, so release must show a different Drawable object from
		// the pressed one.
		assertNotSame(pressed, segment.getDrawable());
		assertEquals(restColor, label.getCurrentTextColor());
		for (ImageView other : others) {
			assertEquals(View.VISIBLE, other.getVisibility());
		}
		assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachSegmentLightsUpWhilePressedAndOpensItsScreenOnRelease() throws Exception {
		MainActivity home = startHome();
		touch(home.iv_pipe_sizing, MotionEvent.ACTION_DOWN);
		// assertSame requires these exact Drawable objects, the ones startHome waited for.
		assertSame(home.wheelPipeSizingActiveDrawable, home.iv_pipe_sizing.getDrawable());
		assertSame(home.wheelRingTopArrow, home.iv_wheel_color_ring.getDrawable());
		assertSame(home.icPipeSizingActiveDrawable, home.iv_pipe_sizing_icon.getDrawable());
		touch(home.iv_pipe_sizing, MotionEvent.ACTION_UP);
		// Discards the intent from this release so that the first helper call reads its own
		// started activity.
		shadowOf(home).getNextStartedActivity();

		assertSegmentOpens(home, home.iv_pipe_sizing, home.tv_pipe_sizing,
				new ImageView[] { home.iv_register, home.iv_extras, home.iv_steamtables }, PipeSizingToolActivity.class);
		assertSegmentOpens(home, home.iv_register, home.tv_register,
				new ImageView[] { home.iv_pipe_sizing, home.iv_extras, home.iv_steamtables }, RegisterActivity.class);
		assertSegmentOpens(home, home.iv_extras, home.tv_extras,
				new ImageView[] { home.iv_pipe_sizing, home.iv_register, home.iv_steamtables }, ExtrasActivity.class);
		assertSegmentOpens(home, home.iv_steamtables, home.tv_steamtables,
				new ImageView[] { home.iv_pipe_sizing, home.iv_register, home.iv_extras }, SteamTableActivity.class);
	}

	@Test
	public void helpIconShowsTheAboutHelpWithItsOwnTitle() throws Exception {
		MainActivity home = startHome();
		home.iv_help.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

		// The help screen is built from the intent that the icon started, so these texts prove
		// which extras the icon sent.
		assertEquals(home.getString(R.string.home_about_title), help.tv_help_top_bar_title.getText().toString());
		assertEquals(home.getString(R.string.home_about), help.tv_help_heading.getText().toString());
		assertEquals(home.getString(R.string.home_about_text), help.tv_help_text.getText().toString());
	}

	private static void visitSettings(MainActivity home, boolean tapOn) {
		home.iv_settings.performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MainActivity.REQUEST_CODE_SETTINGS, request.requestCode);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
		if (tapOn) {
			settings.findViewById(R.id.btn_on).performClick();
			assertEquals(settings.getString(R.string.on), ((TextView) settings.findViewById(R.id.btn_on)).getText().toString());
			assertEquals("", ((TextView) settings.findViewById(R.id.btn_off)).getText().toString());
		}
		settings.onBackPressed();
		// The result is passed back as cancelled, and the assertions that follow show that the
		// setting is saved even then.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void shakeSettingChosenInSettingsIsSavedBackHomeAndSurvivesANewProcess() throws Exception {
		MainActivity home = startHome();
		SharedPreferencesService prefs = new SharedPreferencesService(home);
		// A fresh install reads as off.
		assertFalse(prefs.getSettingsShakeToReset(false));

		visitSettings(home, true);
		assertTrue(prefs.getSettingsShakeToReset(false));

		// a new process starts with the in-memory flag off; leaving settings untouched keeps "on"
		References.isShakingSettingEnabled = false;
		visitSettings(home, false);
		assertTrue(prefs.getSettingsShakeToReset(false));
	}

	@Test
	public void aShakeInSettingsFlipsTheSettingAndClosingSettingsReleasesTheSensor() throws Exception {
		// The accelerometer is added before the activity is built, so a sensor exists when the
		// screen registers its listener.
		SensorManager sensors = SteamTableActivityTest.addAccelerometer(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		SteamTableActivityTest.shakeHard(settings);
		assertEquals(settings.getString(R.string.on), ((TextView) settings.findViewById(R.id.btn_on)).getText().toString());
		assertTrue(References.isShakingSettingEnabled);

		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		// Walking through pause, stop and destroy shows that the listener is removed during
		// teardown.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
