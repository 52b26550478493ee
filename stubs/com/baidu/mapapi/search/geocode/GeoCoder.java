package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCoder. A reverse geocode asks Android's Geocoder for the address
 * of the point and joins its address lines; no address gives RESULT_NOT_FOUND. The result reaches the
 * listener later on the main looper, unless the coder is destroyed first. Needs SDKInitializer.initialize.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private OnGetGeoCoderResultListener listener;

	private GeoCoder(Context context) {
		this.context = context;
	}

	public static GeoCoder newInstance() {
		if (SDKInitializer.getContext() == null)
			throw new IllegalStateException("SDKInitializer.initialize must be called first");
		return new GeoCoder(SDKInitializer.getContext());
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		String address = option.location == null ? null : lookUp(option.location.latitude, option.location.longitude);
		final ReverseGeoCodeResult result = address == null
				? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	/** The address lines of the first address Android knows for the point, or null. */
	private String lookUp(double latitude, double longitude) {
		List<Address> addresses;
		try {
			addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (addresses == null || addresses.isEmpty())
			return null;
		Address a = addresses.get(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			if (a.getAddressLine(i) != null)
				sb.append(sb.length() > 0 ? " " : "").append(a.getAddressLine(i));
		}
		return sb.length() > 0 ? sb.toString() : null;
	}
}
