package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status, made by
 * MapStatusUpdateFactory and applied by BaiduMap.setMapStatus.
 */
public final class MapStatusUpdate {
	private final MapStatus status;
	private final LatLng southwest, northeast;

	MapStatusUpdate(MapStatus status, LatLng southwest, LatLng northeast) {
		this.status = status;
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** The status after this change, on a view of width x height pixels. */
	MapStatus apply(MapStatus current, int width, int height) {
		if (status != null) {
			return new MapStatus(status.target != null ? status.target : current.target,
					Float.isNaN(status.zoom) ? current.zoom : clampZoom(status.zoom));
		}
		// bounds: centre them, and zoom so they fill at most nine tenths of the view
		LatLng centre = new LatLng((southwest.latitude + northeast.latitude) / 2,
				(southwest.longitude + northeast.longitude) / 2);
		double spanX = Math.abs(MapView.worldX(northeast.longitude) - MapView.worldX(southwest.longitude));
		double spanY = Math.abs(MapView.worldY(northeast.latitude) - MapView.worldY(southwest.latitude));
		float zoom = current.zoom;
		if (width > 0 && height > 0 && (spanX > 0 || spanY > 0)) {
			double scale = Math.min(spanX > 0 ? 0.9 * width / spanX : Double.MAX_VALUE,
					spanY > 0 ? 0.9 * height / spanY : Double.MAX_VALUE);
			zoom = clampZoom((float) (Math.log(scale / MapView.TILE) / Math.log(2)));
		}
		return new MapStatus(centre, zoom);
	}

	private static float clampZoom(float zoom) {
		return Math.max(MapStatus.MIN_ZOOM, Math.min(MapStatus.MAX_ZOOM, zoom));
	}
}
