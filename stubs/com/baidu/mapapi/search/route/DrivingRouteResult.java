package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's DrivingRouteResult. The stand-in plans no driving routes, so none is
 * ever made; the type is here for OnGetRoutePlanResultListener.
 */
public final class DrivingRouteResult extends SearchResult {
	private DrivingRouteResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
