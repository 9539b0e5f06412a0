/*
 * Checks under Robolectric that NetworkHelper reports CONNECTED only while the active network is
 * fully connected, and NOT_CONNECTED while it is still connecting or when there is none. One
 * helper is reused across all three states, so each getConnectivityStatus call must read the
 * current active network rather than a value fixed at construction.
 */
package com.teltavex.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

	@Test
	public void onlyAnActiveConnectedNetworkCountsAsConnected() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkHelper helper = new NetworkHelper(context);

		// The shadow swaps what this ConnectivityManager returns as the active network, and the
		// helper sees it because it was built from the same application context.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetworkHelper.CONNECTED, helper.getConnectivityStatus());
		assertEquals("Connected.", helper.getConnectivityStatusString(helper.getConnectivityStatus()));

		// Even an available Wi-Fi network in the CONNECTING state must not count as connected.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertEquals(NetworkHelper.NOT_CONNECTED, helper.getConnectivityStatus());

		// A null active network, meaning no network at all, is expected to give NOT_CONNECTED, not
		// an exception.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(NetworkHelper.NOT_CONNECTED, helper.getConnectivityStatus());
		assertEquals("No Connection.", helper.getConnectivityStatusString(helper.getConnectivityStatus()));
	}
}
