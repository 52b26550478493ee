package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's OverlayManager: puts a group of overlays on a map, takes them off
 * again, and zooms the map to span them. A marker tap is not taken (onMarkerClick gives false).
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap mBaiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** The overlays this manager puts on the map. */
	public abstract List<OverlayOptions> getOverlayOptions();

	/** Puts the overlays on the map, in place of those this manager put there before. */
	public void addToMap() {
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options == null)
			return;
		for (OverlayOptions option : options) {
			if (option != null)
				overlays.add(mBaiduMap.addOverlay(option));
		}
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlays.clear();
	}

	/** Centres the map on the bounds of its overlays and zooms so that they fit. */
	public void zoomToSpan() {
		List<LatLng> points = new ArrayList<LatLng>();
		List<OverlayOptions> options = getOverlayOptions();
		for (int i = 0; options != null && i < options.size(); i++) {
			OverlayOptions option = options.get(i);
			if (option instanceof MarkerOptions)
				points.add(((MarkerOptions) option).getPosition());
			else if (option instanceof PolylineOptions && ((PolylineOptions) option).getPoints() != null)
				points.addAll(((PolylineOptions) option).getPoints());
		}
		double south = 90, north = -90, west = 180, east = -180;
		boolean any = false;
		for (LatLng p : points) {
			if (p == null)
				continue;
			any = true;
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		if (any)
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLng(south, west), new LatLng(north, east)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
