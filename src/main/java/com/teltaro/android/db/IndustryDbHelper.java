/*
 * Seeds and empties the industries table from the industries string-array resource, which is
 * loaded in the constructor.
 */
package com.teltaro.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.teltaro.android.R;

public class IndustryDbHelper extends CommonHelper {

	public IndustryDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		INDUSTRIES = context.getResources().getStringArray(R.array.industries);

	}

	@Override
	public int insertDummyData(SQLiteDatabase db) {
		// One transaction covers all inserts, and one compiled statement is rebound for each name.
		db.beginTransaction();
		try {
			SQLiteStatement insert = db
					.compileStatement("insert into industries(name)values (?)");
			for (String industry : INDUSTRIES) {
				insert.bindString(1, industry);
				insert.execute();
			}
			insert.close();
			db.setTransactionSuccessful();
			// This is the array length; a name that replaced an existing row is counted too.
			return INDUSTRIES.length;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public boolean truncateTable(SQLiteDatabase db) {
		return db.delete(TABLE_INDUSTRIES, null, null) != -1;
	}

}
