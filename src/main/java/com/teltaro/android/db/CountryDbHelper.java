/*
 * Seeds and empties the countries table from the countries string-array resource, which the
 * constructor loads before any insert.
 */
package com.teltaro.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.teltaro.android.R;

public class CountryDbHelper extends CommonHelper {

	public CountryDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		COUNTRIES = context.getResources().getStringArray(R.array.countries);

	}

	@Override
	public int insertDummyData(SQLiteDatabase db) {
		// If an insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
		// the whole batch.
		db.beginTransaction();
		try {
			SQLiteStatement insert = db
					.compileStatement("insert into countries(name)values (?)");
			for (String country : COUNTRIES) {
				insert.bindString(1, country);
				insert.execute();
			}
			insert.close();
			db.setTransactionSuccessful();
			// This counts array entries, not new rows: a replaced duplicate still counts.
			return COUNTRIES.length;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public boolean truncateTable(SQLiteDatabase db) {
		return db.delete(TABLE_COUNTRIES, null, null) != -1;
	}

}
