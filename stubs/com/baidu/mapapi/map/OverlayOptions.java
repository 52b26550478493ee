package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay puts on the map.
 */
public abstract class OverlayOptions {
	OverlayOptions() {
	}

	/** The overlay the map keeps for these options. */
	Overlay toOverlay(BaiduMap map) {
		return new Overlay(map, this);
	}

	abstract void draw(MapView view, Canvas canvas, Paint paint);
}
