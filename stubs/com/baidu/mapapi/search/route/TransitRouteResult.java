package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's TransitRouteResult. The stand-in plans no transit routes, so none is
 * ever made; the type is here for OnGetRoutePlanResultListener.
 */
public final class TransitRouteResult extends SearchResult {
	private TransitRouteResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
