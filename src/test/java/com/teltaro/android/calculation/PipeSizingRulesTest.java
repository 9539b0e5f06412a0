/*
 * Checks pipe sizing: input ranges in both unit systems, the bore computed from steam specific
 * volume, and the mapping of a bore onto a commercial size per schedule. Every rejection is an
 * IllegalArgumentException whose message is the text shown to the user. The bore is derived from
 * continuity: flow area = mass flow × specific volume / velocity and diameter = sqrt(4 × area /
 * π), with the volume interpolated linearly between table rows.
 */
package com.teltaro.android.calculation;

import static com.teltaro.android.enums.UIPipesizingToolsOutputTypes.IMPERIAL;
import static com.teltaro.android.enums.UIPipesizingToolsOutputTypes.METRIC;
import static com.teltaro.android.enums.UIPipesizingToolsScheduleTypes.SCHEDULE40;
import static com.teltaro.android.enums.UIPipesizingToolsScheduleTypes.SCHEDULE80;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.teltaro.android.R;
import com.teltaro.android.enums.UIPipeSizingToolsMassFlowrateType;
import com.teltaro.android.enums.UIPipeSizingToolsPressureType;
import com.teltaro.android.enums.UIPipeSizingToolsVelocityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipeSizingRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final PipeSizingSteamTableLookUp lookUp = new PipeSizingSteamTableLookUp(context);

	/**
	 * The test fails if the check returns normally; any other exception type escapes and fails it
	 * too.
	 */
	private static void assertRejected(String message, Runnable check) {
		try {
			check.run();
			fail("accepted");
		} catch (IllegalArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void eachInputHasItsRangeInEachUnit() {
		PipeSizingValidation validation = new PipeSizingValidation(context);
		// Each accepted value is an upper bound, some of them converted to the other unit, so
		// bounds are inclusive: 120 bar g is 1740.45285 psi g, 40 m/s is 131.233596 ft/s, and
		// 1,000,000 kg/h is 2204622.62 lb/h.
		validation.validate(UIPipeSizingToolsPressureType.BARG, 120);
		validation.validate(UIPipeSizingToolsPressureType.PSIG, 1740.45285);
		validation.validate(UIPipeSizingToolsVelocityType.FT_PER_S, 131.233596);
		validation.validate(UIPipeSizingToolsMassFlowrateType.KG_PER_H, 1000000);
		validation.validate(UIPipeSizingToolsMassFlowrateType.LB_PER_H, 2204622.62);
		assertRejected("Pressure must lie between 0.0 bar g and 120.0 bar g.",
				() -> validation.validate(UIPipeSizingToolsPressureType.BARG, 120.01));
		assertRejected("Velocity must lie between 0.0 m/s and 40.0 m/s.",
				() -> validation.validate(UIPipeSizingToolsVelocityType.M_PER_S, -1));
		assertRejected("MassFlowrate must lie between 0.0 lb/h and 2204622.62 lb/h.",
				() -> validation.validate(UIPipeSizingToolsMassFlowrateType.LB_PER_H, 2204623));
	}

	@Test
	public void theBoreFollowsTheSpecificVolumeInMetricAndImperial() {
		// 7 bar g lies between the 6.98675 and 7.23675 bar g rows of SteamTableData.csv
		double volume = 0.24033 + (0.23341 - 0.24033) * (7 - 6.98675) / 0.25;
		// 1000/3600 kg/s × 0.23996 m3/kg ≈ 0.06666 m3/s; divided by 25 m/s that is 0.002666 m²,
		// and sqrt(4A/π) ≈ 0.05827 m, or 58.3 mm.
		double metric = Math.sqrt(4 * (1000 / 3600.0 * volume) / (Math.PI * 25)) * 1000;
		assertEquals(metric, lookUp.calculatePipeSize(7, 25, 1000, METRIC, SCHEDULE40), 1e-9);
		assertEquals(58.3, metric, 0.05);

		// The same conditions given in psi g, ft/s and lb/h give the bore in inches, which is the
		// metric millimetres divided by 25.4.
		double imperial = lookUp.calculatePipeSize(7 / 0.0689475729, 25 / 0.3048, 1000 / 0.45359237, IMPERIAL, SCHEDULE40);
		assertEquals(metric / 25.4, imperial, 0.002);
		// Zero velocity yields -1 instead of dividing by zero.
		assertEquals(-1, lookUp.calculatePipeSize(7, 0, 1000, METRIC, SCHEDULE40), 0);
		// the first row, -0.96325 bar g, is read as it stands; below it no volume is found
		assertEquals(Math.sqrt(4 * (1000 / 3600.0 * 28.18631) / (Math.PI * 25)) * 1000,
				lookUp.calculatePipeSize(-0.96325, 25, 1000, METRIC, SCHEDULE40), 1e-9);
		// -1 bar g lies below the first row, and the result is 0.
		assertEquals(0, lookUp.calculatePipeSize(-1, 25, 1000, METRIC, SCHEDULE40), 0);
	}

	@Test
	public void commercialSizesFollowTheBandsOfEachSchedule() {
		// Under schedule 40, 15.76 mm still fits 15 while 15.77 needs 20; schedule 80 already
		// needs 20 for 15.76.
		assertEquals(15, lookUp.getCommercialPipeSize(15.76, METRIC, SCHEDULE40), 0);
		assertEquals(20, lookUp.getCommercialPipeSize(15.77, METRIC, SCHEDULE40), 0);
		assertEquals(20, lookUp.getCommercialPipeSize(15.76, METRIC, SCHEDULE80), 0);
		// The 58.3 mm bore from the previous test rounds up to 65.
		assertEquals(65, lookUp.getCommercialPipeSize(58.3, METRIC, SCHEDULE40), 0);
		assertEquals(80, lookUp.getCommercialPipeSize(60, METRIC, SCHEDULE80), 0);
		assertEquals(400, lookUp.getCommercialPipeSize(381.00, METRIC, SCHEDULE40), 0);
		assertEquals(1.5, lookUp.getCommercialPipeSize(1.51, IMPERIAL, SCHEDULE40), 0);
		assertEquals(2, lookUp.getCommercialPipeSize(1.51, IMPERIAL, SCHEDULE80), 0);

		String unable = context.getString(R.string.unable_to_calculate);
		// 381.01 for schedule 40 and 363.61 for schedule 80 lie past the largest band, and a
		// negative bore fits no band; all three throw the unable-to-calculate string.
		assertRejected(unable, () -> lookUp.getCommercialPipeSize(381.01, METRIC, SCHEDULE40));
		assertRejected(unable, () -> lookUp.getCommercialPipeSize(363.61, METRIC, SCHEDULE80));
		assertRejected(unable, () -> lookUp.getCommercialPipeSize(-1, METRIC, SCHEDULE40));
	}
}
