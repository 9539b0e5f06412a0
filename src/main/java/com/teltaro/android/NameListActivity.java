/*
 * A subclass passes its table name and result key up through the constructor and supplies its
 * database helper through createHelper, which onCreate calls once. onCreate opens the database,
 * fills the table if it is empty, and binds a cursor over _id and name, sorted by name, to the
 * list. A tap reads the name from the row the adapter hands back and finishes with it under the
 * subclass's key. onDestroy closes the cursor and the database that onCreate opened.
 */
package com.teltaro.android;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.teltaro.android.adapters.AlphabetListAdapter;
import com.teltaro.android.db.CommonHelper;

/**
 * Picker behind a register field: lists the names of one table alphabetically under letter
 * headers, and returns the tapped name with RESULT_OK under the subclass's extra key.
 */
public abstract class NameListActivity extends ListActivity {

	private final String tableName;
	private final String resultKey;

	SQLiteDatabase db;
	Cursor cursor;

	NameListActivity(String tableName, String resultKey) {
		this.tableName = tableName;
		this.resultKey = resultKey;
	}

	abstract CommonHelper createHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonHelper helper = createHelper();
		db = helper.getWritableDatabase();
		// Filled from the string array on first use, and again after LocaleChangeReceiver empties
		// the table.
		if (DatabaseUtils.queryNumEntries(db, tableName) == 0) {
			helper.insertDummyData(db);
		}
		cursor = db.query(tableName, new String[] { "_id", "name" }, null, null, null, null, "name");
		setListAdapter(new AlphabetListAdapter(this, "name", android.R.layout.simple_list_item_1, cursor,
				new String[] { "name" }, new int[] { android.R.id.text1 }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor row = (Cursor) getListAdapter().getItem(position);
		setResult(RESULT_OK, new Intent().putExtra(resultKey, row.getString(row.getColumnIndexOrThrow("name"))));
		finish();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		super.onDestroy();
	}
}
