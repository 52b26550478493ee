package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult (address to point). The stand-in only reverse
 * geocodes, so none is ever made; the type is here for OnGetGeoCoderResultListener.
 */
public final class GeoCodeResult extends SearchResult {
	private GeoCodeResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
