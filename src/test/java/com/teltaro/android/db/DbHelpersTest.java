/*
 * Checks that the country and industry helpers each fill only their own table of the same database
 * from a string array. Filling twice must not duplicate rows, and truncating one table must leave
 * the other intact.
 */
package com.teltaro.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.teltaro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

	@Test
	public void eachHelperFillsItsOwnTableOnceAndEmptiesIt() {
		Context context = RuntimeEnvironment.getApplication();
		CommonHelper countries = new CountryDbHelper(context);
		CommonHelper industries = new IndustryDbHelper(context);
		// The writable database comes from the country helper and is passed to both helpers.
		SQLiteDatabase db = countries.getWritableDatabase();
		int countryCount = context.getResources().getStringArray(R.array.countries).length;

		// The returned count equals the array length on both calls, and the table holds that many
		// rows, not twice as many.
		assertEquals(countryCount, countries.insertDummyData(db));
		assertEquals(countryCount, countries.insertDummyData(db));
		assertEquals(countryCount, DatabaseUtils.queryNumEntries(db, CommonHelper.TABLE_COUNTRIES));
		// Filling countries leaves the industry table empty.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, CommonHelper.TABLE_INDUSTRIES));

		industries.insertDummyData(db);
		// truncateTable returns true and empties only the country table.
		assertTrue(countries.truncateTable(db));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, CommonHelper.TABLE_COUNTRIES));
		assertEquals(context.getResources().getStringArray(R.array.industries).length,
				DatabaseUtils.queryNumEntries(db, CommonHelper.TABLE_INDUSTRIES));
	}
}
