/*
 * Binds the name picker to the countries table and its helper, returning the picked name under
 * "country".
 */
package com.teltaro.android;

import com.teltaro.android.db.CommonHelper;
import com.teltaro.android.db.CountryDbHelper;

public class CountryListActivity extends NameListActivity {

	public CountryListActivity() {
		super(CommonHelper.TABLE_COUNTRIES, "country");
	}

	@Override
	CommonHelper createHelper() {
		return new CountryDbHelper(this);
	}
}
