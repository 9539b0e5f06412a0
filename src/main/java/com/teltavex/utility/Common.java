/*
 * Collects small helpers that turn failures into fallback values instead of throwing: -1 for
 * unparseable numbers, an empty string for bad URLs or a missing MD5 algorithm, null for failed
 * serialization, and the current time for unparseable dates. The static methods need no state. The
 * instance methods use the Context given to the constructor to reach the package manager and the
 * input method service, so that Context must not be null when they are called.
 */
package com.teltavex.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class Common {

	Debugger debugger = new Debugger(true);
	private Context context = null;

	public Common(Context context) {
		this.context = context;
	}
	
	/**
	 * Whitespace counts as content, so a single space gives false.
	 */
	public static boolean isNullOrEmpty(String string) {
		boolean isNullOrEmpty = false;

		if (string == null || string.equals("")) {
			isNullOrEmpty = true;
		}

		return isNullOrEmpty;
	}

	public static boolean isListNullOrEmpty(ArrayList arrayList) {
		boolean isListNullOrEmpty = false;
		if (arrayList == null || arrayList.size() == 0) {
			isListNullOrEmpty = true;
		}
		return isListNullOrEmpty;
	}

	public static boolean isListNull(ArrayList arrayList) {
		boolean isListNull = false;
		if (arrayList == null) {
			isListNull = true;
		}
		return isListNull;
	}

	public static boolean isNull(String string) {
		boolean isNullOrEmpty = false;

		if (string == null) {
			isNullOrEmpty = true;
		}

		return isNullOrEmpty;
	}

	/**
	 * Returns false as soon as one element is non-null and non-empty, so a list holding only null
	 * and "" entries counts as empty.
	 */
	public static boolean isNullOrEmpty(ArrayList<String> arrayList) {
		boolean isNullOrEmpty = true;
		if (arrayList != null && arrayList.size() > 0) {
			for (String category : arrayList) {
				if (category != null && category.length() > 0) {
					isNullOrEmpty = false;
					break;
				}
			}
		}
		return isNullOrEmpty;
	}

	/**
	 * The bytes come from the platform default charset. Each digest byte is masked with 0xFF so a
	 * negative byte prints as two hex digits (-1 becomes "ff"), giving 32 lowercase characters. An
	 * empty string is returned only if MD5 is unavailable.
	 */
	public static String md5(String string) {
		MessageDigest digest;
		String hash = "";
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
			hash = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hash;
	}

	/**
	 * A parse failure, including null input, yields -1, so callers cannot tell bad input from a
	 * real "-1".
	 */
	public static int getStringAsInteger(String string) {
		int integer = -1;
		try {
			integer = Integer.parseInt(string);
		} catch (NumberFormatException nfe) {

		}

		return integer;
	}

	/**
	 * Returns -1 when the text does not parse as a double, which is indistinguishable from a
	 * parsed "-1".
	 */
	public static double getStringAsDouble(String string) {
		double doubleVal = -1;
		try {
			doubleVal = Double.parseDouble(string);
		} catch (NumberFormatException nfe) {

		}

		return doubleVal;
	}

	public static float getStringAsFloat(String string) {
		float floatVal = -1;
		try {
			floatVal = Float.parseFloat(string);
		} catch (NumberFormatException nfe) {

		}

		return floatVal;
	}

	/**
	 * Expects year-month-day with dashes. On a parse failure the returned Calendar is left at the
	 * current date and time instead of being null.
	 */
	public static Calendar getDateStringAsCalendarObj(String sDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;

	}

	/**
	 * Zero-pads single digits to two characters, so 7 gives "07" and 12 stays "12".
	 */
	public static String pad(int number) {
		return (number >= 10 ? "" + String.valueOf(number) : "0"
				+ String.valueOf(number));

	}

	/**
	 * 
	 * @param year
	 *            : Integer value year
	 * @param monthOfYear
	 *            : 0 for January, 1 for february, .... and 11 for December
	 * @param dayOfMonth
	 * @return String date in format MM/DD/YYYY
	 */
	public static String createStringFromDateElements(int year,
			int monthOfYear, int dayOfMonth) {

		/*
		 * Month is 0 based, just add 1
		 */
		String sToDate = new StringBuilder()
				.append(pad(monthOfYear + 1))
				.append("/")
				.append(pad(dayOfMonth))
				.append("/").append(Integer.toString(year)).toString();

		return sToDate;

	}

	/**
	 * The second argument is a regular expression, so characters such as "." or "$" need escaping.
	 * A null or empty input is returned unchanged.
	 */
	public static String replaceString(String original_string,
			String regExp_TO_Replace, String newString) {

		if (!isNullOrEmpty(original_string)) {
			original_string = original_string
					.replaceAll(regExp_TO_Replace, newString);
		}

		return original_string;

	}

	/**
	 * Keeps only the protocol and host, so any port, path and query are dropped. Returns "" when
	 * the URL is malformed.
	 */
	public static String getBaseUrl(String sUrl) {
		String baseUrl = "";

		try {
			URL url = new URL(sUrl);
			baseUrl = new StringBuilder().append(url.getProtocol())
					.append("://").append(url.getHost()).toString();
			Debugger.print("baseUrl > " + baseUrl);
			Debugger.print("url.getPath() > " + url.getPath());

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return baseUrl;
	}

	public boolean checkCameraHardware() {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	public void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is keyed on the window token of the given view, so the view must be attached to a
		// window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void showSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	public String getIntentData(Intent intent, String string) {
		String intentData = null;

		if (intent != null) {
			intentData = intent.getStringExtra(string);
		}

		return intentData;
	}

	/**
	 * Both a null intent and a missing extra give 0.
	 */
	public int getIntentDataAsInteger(Intent intent, String string) {
		int intentData = 0;

		if (intent != null) {
			intentData = intent.getIntExtra(string, 0);
		}

		return intentData;
	}

	public String getBundleData(Bundle bundle, String string) {
		String bundleData = null;

		if (bundle != null) {
			bundleData = bundle.getString(string);
		}
		return bundleData;
	}

	/**
	 * Three miles, for example, gives 3 × 1609.34 = 4828.02 meters.
	 */
	public static double convertToMeteres(int miles) {
		double meteres_pre_mile = 1609.34;
		double meteres = miles * meteres_pre_mile;
		return meteres;
	}

	/**
	 * The object must be Serializable, or the write throws an IOException and null is returned.
	 * The stream is closed before the bytes are read so that everything written reaches the
	 * buffer.
	 */
	public static byte[] serializeObject(Object object) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = null;
		try {
			ObjectOutput out = new ObjectOutputStream(bos);
			out.writeObject(object);
			out.close();
			buf = bos.toByteArray();
		} catch (IOException e) {
			buf = null;
			Debugger.print("IOException serialize>> " + e.getMessage());
		}

		return buf;

	}

	/**
	 * Reverses serializeObject. Null is returned when the bytes are not a valid stream or the
	 * class cannot be found.
	 */
	public static Object deserializeObject(byte[] b) {
		Object object = null;
		try {
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(b));
			object = in.readObject();
			in.close();
		} catch (ClassNotFoundException cnfe) {
			object = null;
			Debugger.print("ClassNotFoundException deserializeObject>> "
					+ cnfe.getMessage());
		} catch (IOException ioe) {
			object = null;
			Debugger.print("IOException deserializeObject>> "
					+ ioe.getMessage());
		}

		return object;
	}
	
	/**
	 * Honeycomb, API 11, is the first level after Gingerbread.
	 */
	public boolean isRuntimePostGingerbread(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
