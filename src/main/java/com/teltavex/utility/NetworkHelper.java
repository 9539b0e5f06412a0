/*
 * Reports whether the device's active network is connected, as CONNECTED or NOT_CONNECTED, and
 * turns that code into a short message.
 */
package com.teltavex.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
	
	public static final int NOT_CONNECTED = 0;
	public static final int CONNECTED = 1;
	
	Context context;
	
	public NetworkHelper(Context context) {
		this.context = context;
	}
	
	public int getConnectivityStatus(){
		
		ConnectivityManager mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo networkInfo = mManager.getActiveNetworkInfo();
		
		int status = NOT_CONNECTED;
		
		// No active network gives null network info, so this returns NOT_CONNECTED; connecting or
		// suspended states also count as not connected.
		if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED){
			 status = CONNECTED;
		}
		
		return status;
	}
	
	public String getConnectivityStatusString(int inetWorkStatus){
		
		String msg = "";
		
		// Any status other than NOT_CONNECTED or CONNECTED yields an empty string.
		switch (inetWorkStatus) {
		case NOT_CONNECTED:
			msg = "No Connection.";
			break;
		case CONNECTED:
			msg = "Connected.";
			break;

		default:
			break;
		}
		
		
		return msg;
		
	}

}
