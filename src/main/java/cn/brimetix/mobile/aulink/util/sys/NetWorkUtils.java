/*
 * Answers connectivity questions through ConnectivityManager. Each method returns false when the
 * system reports no matching network info.
 */
package cn.brimetix.mobile.aulink.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

	/**
	 * 网络是否连接
	 * 
	 * @param context
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no default network, for example in airplane mode, which leads
		// to the false below.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			// isAvailable reports only that the network could be used, so this can be true before
			// a connection is up.
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * WiFi网络是否连接
	 * 
	 * @param context
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This can be null on devices without Wi-Fi hardware.
		NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			// isAvailable reports only that a link is possible; isConnected that one is up.
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}
}
