/*
 * On each broadcast it receives, opens the industry database for writing, truncates its table and
 * closes the helper.
 */
package com.teltaro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.teltaro.android.db.CommonHelper;
import com.teltaro.android.db.IndustryDbHelper;

public class LocaleChangeReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast delivered here empties the industry table.
		CommonHelper dbhelper = new IndustryDbHelper(context);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		dbhelper.truncateTable(db);
		// Releases the database opened just above.
		dbhelper.close();
	}

}
