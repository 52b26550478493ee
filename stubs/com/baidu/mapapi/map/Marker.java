package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Marker: a marker on the map, handed to BaiduMap.OnMarkerClickListener
 * when it is tapped.
 */
public final class Marker extends Overlay {
	Marker(BaiduMap map, MarkerOptions options) {
		super(map, options);
	}
}
