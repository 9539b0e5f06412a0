/*
 * Binds the name picker to the industries table and its helper, returning the picked name under
 * "industry".
 */
package com.teltaro.android;

import com.teltaro.android.db.CommonHelper;
import com.teltaro.android.db.IndustryDbHelper;

public class IndustryListActivity extends NameListActivity {

	public IndustryListActivity() {
		super(CommonHelper.TABLE_INDUSTRIES, "industry");
	}

	@Override
	CommonHelper createHelper() {
		return new IndustryDbHelper(this);
	}
}
