package com.teltavex.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call opens the named preference file in MODE_PRIVATE. Writes use commit(), which blocks
 * until the write finishes and reports whether it succeeded.
 */
public class SharedPreferenceHelper {
	
	Context context;
	
	public SharedPreferenceHelper(Context mContext) {
		this.context = mContext;
	}
	
	/**
	 * Returns the value of given string sharedPreference. If 
	 * there is no preference corresponding to given key, 
	 * then it will return the given default Value
	 * 
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getPreference(String sharedPreferenceName, String key, String defaultValue) {
		SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
		String s = sharedPref.getString(key, defaultValue);
		
		return s;
	}
	
	/**
	 * Returns the value of given boolean sharedPreference. If 
	 * there is no preference corresponding to given key, 
	 * then it will return the given default Value
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public boolean getPreference(String sharedPreferenceName, String key, boolean defaultValue) {
		SharedPreferences sharedPref = getSharedPrefInstance(sharedPreferenceName);
		Boolean b = sharedPref.getBoolean(key, defaultValue);
		return b;
	}
	
	/**
	 * Returns the value of given integer sharedPreference. If 
	 * there is no preference corresponding to given key, 
	 * then it will return the given default Value
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public int getPreference(String sharedPreferenceName, String key, int defaultValue) {
		SharedPreferences sharedPref = getSharedPrefInstance(sharedPreferenceName);
		int i = sharedPref.getInt(key, defaultValue);
		return i;
	}
	
	/**
	 * Saves given string value to sharedPreference
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param value
	 * @return true if operation is successful, else false
	 */
	public boolean saveToPreferences(String sharedPreferenceName, String key, String value)
	{
		boolean isSuccess = false;
		// Nothing is written and false is returned when the key fails Common.isNullOrEmpty or the
		// value fails Common.isNull.
		if(!Common.isNullOrEmpty(key) && !Common.isNull(value)) {
			
			SharedPreferences sharedPref = getSharedPrefInstance(sharedPreferenceName);
			SharedPreferences.Editor editor = sharedPref.edit();	   
			editor.putString(key, value);
			isSuccess = editor.commit();
		}
		
		
		return isSuccess;
	}
	
	/**
	 * Saves given boolean value to sharedPreference
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param value
	 * @return true if operation is successful, else false
	 */
	public boolean saveToPreferences(String sharedPreferenceName, String key, boolean value){	   
		SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
		SharedPreferences.Editor editor = sharedPref.edit();	   
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	/**
	 * Saves given integer value to sharedPreference
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param value
	 * @return true if operation is successful, else false
	 */
	public boolean saveToPreferences(String sharedPreferenceName, String key, int value) {
		boolean isSuccess = false;
		// Empty or null keys are rejected, and false is returned without opening the file.
		if(!Common.isNullOrEmpty(key)) {
			SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
			SharedPreferences.Editor editor = sharedPref.edit();	   
			editor.putInt(key, value);
			isSuccess = editor.commit();
		}		
		return isSuccess;
		   
	}
	
	/**
	 * Saves given float value to sharedPreference
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param value
	 * @return true if operation is successful, else false
	 */
	public boolean saveToPreferences(String sharedPreferenceName, String key, float value) {
		boolean isSuccess = false;
		if(!Common.isNullOrEmpty(key)) {
			SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
			SharedPreferences.Editor editor = sharedPref.edit();	   
			editor.putFloat(key, value);
			isSuccess = editor.commit();
		}		
		return isSuccess;
		   
	}
	
	/**
	 * Saves given double value to sharedPreference
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param value
	 * @return true if operation is successful, else false
	 */
	public boolean saveToPreferences(String sharedPreferenceName, String key, double value) {
		boolean isSuccess = false;
		if(!Common.isNullOrEmpty(key)) {
			SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
			SharedPreferences.Editor editor = sharedPref.edit();	   
			// SharedPreferences has no double type, so the raw IEEE bits are stored as a long. For
			// example, 1.0 is stored as 4607182418800017408. Such a key must be read back with the
			// double getter.
			editor.putLong(key, Double.doubleToRawLongBits(value));
			isSuccess = editor.commit();
		}		
		return isSuccess;
		   
	}
	
	/**
	 * returns a double value from sharedDataPreference. If there is no 
	 * preference corresponding to given key, then it will return the 
	 * given default Value
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public double getPreference(String sharedPreferenceName, String key, double defaultValue) {
		SharedPreferences  sharedPref = getSharedPrefInstance(sharedPreferenceName);
		// The default is converted to bits the same way, so a missing key returns defaultValue
		// unchanged. A key holding a non-long value makes getLong throw a ClassCastException.
		double i = Double.longBitsToDouble(sharedPref.getLong(key, Double.doubleToLongBits(defaultValue)));
		return i;
	}
	
	/** This removes the preference associated with given key
	 * 
	 * @param sharedPreferenceName
	 * @param key
	 * @return true if the operation is successful, else false.
	 */
	public boolean removePreference(String sharedPreferenceName, String key) {
		
		SharedPreferences sharedPref = getSharedPrefInstance(sharedPreferenceName);		
		SharedPreferences.Editor prefEdit = sharedPref.edit();
		prefEdit.remove(key);
	
		// Removing a key that is absent still commits. The result reflects only whether the write
		// succeeded.
		return prefEdit.commit();
	}
	
	private SharedPreferences getSharedPrefInstance(String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	
	
	

}
