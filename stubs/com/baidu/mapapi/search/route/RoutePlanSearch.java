package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch. A walking search plans the straight route of
 * WalkingRouteLine between the two ends; an end without a location gives RESULT_NOT_FOUND. The result
 * reaches the listener later on the main looper, unless the search is destroyed first.
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result;
		if (option.from == null || option.from.location == null || option.to == null || option.to.location == null)
			result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.<WalkingRouteLine>emptyList());
		else
			result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR,
					Collections.singletonList(WalkingRouteLine.straight(option.from.location, option.to.location)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
