package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: one thing on the map, as BaiduMap.addOverlay gives it back.
 */
public class Overlay {
	final BaiduMap map;
	final OverlayOptions options;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	/** Takes this overlay off its map. */
	public void remove() {
		map.removeOverlay(this);
	}
}
