/*
 * Base SQLite helper for one database file holding a countries table and an industries table, each
 * keyed by a unique name. onCreate builds both tables whichever subclass opens the file first.
 * onUpgrade drops and rebuilds them, losing their rows. Subclasses seed and empty their own table
 * from the array they fill.
 */
package com.teltaro.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class CommonHelper extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	public static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "ca_spirax.db";
	// Table names
	public static final String TABLE_COUNTRIES = "countries";
	public static final String TABLE_INDUSTRIES = "industries";
	// Table column names
	public static final String COUNTRIES_NAME = "name";
	public static final String INDUSTRY_NAME = "name";
	/**
	 * Filled only by CountryDbHelper; it stays null in IndustryDbHelper.
	 */
	public String[] COUNTRIES;
	/**
	 * Filled only by IndustryDbHelper; it stays null in CountryDbHelper.
	 */
	public String[] INDUSTRIES;

	public CommonHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public abstract int insertDummyData(SQLiteDatabase db);

	public abstract boolean truncateTable(SQLiteDatabase db);

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("Sqlite helper : OnCreate");
		// With on conflict replace, inserting a name that already exists replaces the old row, so
		// reseeding raises no error. The if not exists clause lets this run safely again from
		// onUpgrade.
		String CREATE_COUNTRIES_TABLE = "create table if not exists countries (_id integer primary key autoincrement,name text not null,unique (name) on conflict replace)";
		String CREATE_INDUSTRIES_TABLE = "create table if not exists industries (_id integer primary key autoincrement,name text not null,unique (name) on conflict replace)";
		db.execSQL(CREATE_COUNTRIES_TABLE);
		db.execSQL(CREATE_INDUSTRIES_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("Sqlite helper : OnUpgrade");
		// Drop older table if existed
		db.execSQL("drop table if exists " + TABLE_COUNTRIES);
		db.execSQL("drop table if exists " + TABLE_INDUSTRIES);

		// Create tables again
		onCreate(db);
	}

}
