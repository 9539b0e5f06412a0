/*
 * Wraps a Context so that callers can read a text asset whole; the asset is decoded as UTF-8 line
 * by line into one string.
 */
package com.teltavex.utility;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FilesHelper {

	Context context;

	public FilesHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns the text of a file under assets, each line ended by "\n", or "" when it cannot be
	 * read.
	 */
	public String readFileFromAssets(String fileName) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops each terminator, so "\r\n" comes back as "\n", and a last line
				// with no terminator gains one.
				text.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			Debugger.print("readFileFromAssets " + fileName + " >> " + e.getMessage());
		}
		return text.toString();
	}
}
