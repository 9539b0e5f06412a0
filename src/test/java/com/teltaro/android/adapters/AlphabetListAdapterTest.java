/*
 * Checks an adapter that puts a letter header before each run of names sharing a first letter,
 * using a four-row in-memory cursor so every position can be traced by hand. Headers have view
 * type 1, are disabled and have no item. Name rows map back to their cursor row, id and section.
 * Letters with no names point to the next header, or to the end of the list.
 */
package com.teltaro.android.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlphabetListAdapterTest {

	@Test
	public void headersPrecedeEachLetterAndItemsMapBackToTheirRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name" });
		String[] names = { "Apple", "Avocado", "Banana", "Date" };
		for (int i = 0; i < names.length; i++) {
			cursor.addRow(new Object[] { i, names[i] });
		}
		AlphabetListAdapter adapter = new AlphabetListAdapter(activity, "name", android.R.layout.simple_list_item_1,
				cursor, new String[] { "name" }, new int[] { android.R.id.text1 });

		// A, Apple, Avocado, B, Banana, D, Date
		assertEquals(7, adapter.getCount());
		// These are the header positions for A, B and D in the seven-position list.
		int[] headers = { 0, 3, 5 };
		for (int position = 0, h = 0; position < 7; position++) {
			// h advances only when a header is met, so each position is compared with the next
			// expected header.
			boolean header = h < headers.length && headers[h] == position;
			assertEquals(header ? 1 : 0, adapter.getItemViewType(position));
			assertEquals(!header, adapter.isEnabled(position));
			if (header) {
				h++;
				assertNull(adapter.getItem(position));
			}
		}
		// Position 4 is Banana, cursor row 2; the item is the cursor moved to that row, and the id
		// comes from the _id column.
		assertEquals("Banana", ((Cursor) adapter.getItem(4)).getString(1));
		assertEquals("Date", ((Cursor) adapter.getItem(6)).getString(1));
		assertEquals(2, adapter.getItemId(4));
		// Sections count from A = 0, so B is 1.
		assertEquals(1, adapter.getSectionForPosition(4));
		assertEquals(3, adapter.getPositionForSection(1));
		// C has no names, so it points at the next header, D; past the last letter comes the end
		assertEquals(5, adapter.getPositionForSection(2));
		assertEquals(7, adapter.getPositionForSection(25));
		// A header view shows only its letter, while a name row is bound from the "name" column
		// into text1.
		assertEquals("B", ((TextView) adapter.getView(3, null, new FrameLayout(activity))).getText().toString());
		assertEquals("Avocado", ((TextView) adapter.getView(2, null, new FrameLayout(activity))).getText().toString());
	}
}
