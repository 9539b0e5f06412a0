/*
 * Exercises SharedPreferenceHelper's typed save, read and remove against the Robolectric
 * application context, then the static parsing, date, URL, hashing and regex helpers of Common.
 * The first test writes five value types into one preferences file and reads them back through
 * getPreference, where the type of the default argument selects the overload.
 */
package com.teltavex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndCommonTest {

	@Test
	public void typedPreferencesRoundTripAndCanBeRemoved() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferenceHelper prefs = new SharedPreferenceHelper(context);
		assertTrue(prefs.saveToPreferences("file", "text", "steam"));
		assertTrue(prefs.saveToPreferences("file", "flag", true));
		assertTrue(prefs.saveToPreferences("file", "count", 7));
		assertTrue(prefs.saveToPreferences("file", "ratio", 0.5f));
		// 0.1 + 0.2 is not exactly 0.3 as a double, so reading it back with zero tolerance shows
		// the double is stored without being narrowed to a float.
		assertTrue(prefs.saveToPreferences("file", "exact", 0.1 + 0.2));
		// An empty key and a null String value are refused with false rather than stored.
		assertFalse(prefs.saveToPreferences("file", "", "no key"));
		assertFalse(prefs.saveToPreferences("file", "nothing", (String) null));

		assertEquals("steam", prefs.getPreference("file", "text", ""));
		assertTrue(prefs.getPreference("file", "flag", false));
		assertEquals(7, prefs.getPreference("file", "count", 0));
		// Read straight from the platform preferences, this shows the float is stored as a float
		// in the private file named "file".
		assertEquals(0.5f, context.getSharedPreferences("file", Context.MODE_PRIVATE).getFloat("ratio", 0), 0);
		assertEquals(0.1 + 0.2, prefs.getPreference("file", "exact", 0.0), 0);
		// A key that was never written yields the given default.
		assertEquals(2.5, prefs.getPreference("file", "missing", 2.5), 0);

		assertTrue(prefs.removePreference("file", "text"));
		assertEquals("gone", prefs.getPreference("file", "text", "gone"));
	}

	@Test
	public void commonParsesNumbersDatesAndUrls() {
		assertEquals(12.5, Common.getStringAsDouble("12.5"), 0);
		// Text that does not parse gives -1, and "1.5" is rejected as an integer rather than
		// truncated to 1.
		assertEquals(-1, Common.getStringAsDouble("twelve"), 0);
		assertEquals(-1, Common.getStringAsInteger("1.5"));
		assertTrue(Common.isNullOrEmpty(""));
		// A single space counts as non-empty, so isNullOrEmpty does not trim.
		assertFalse(Common.isNullOrEmpty(" "));

		// 2024 is a leap year, so February 29 is valid, and Calendar months are zero-based, hence
		// FEBRUARY rather than 2.
		Calendar date = Common.getDateStringAsCalendarObj("2024-02-29");
		assertEquals(2024, date.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
		assertEquals(29, date.get(Calendar.DAY_OF_MONTH));
		// The month argument is zero-based, so 1 is printed as 02 in the month/day/year output.
		assertEquals("02/29/2024", Common.createStringFromDateElements(2024, 1, 29));
		// Scheme and host are kept, while the path and query are dropped, and text that is not a
		// URL gives an empty string.
		assertEquals("https://www.teltaro.com", Common.getBaseUrl("https://www.teltaro.com/literature?page=2"));
		assertEquals("", Common.getBaseUrl("not a url"));
		// The digest is expected as 32 lowercase hexadecimal characters.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Common.md5(""));
		// The pattern is a regex, so every whitespace character is replaced.
		assertEquals("a-b-c", Common.replaceString("a b c", "\\s", "-"));
	}
}
