package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Stand-in for the Baidu map SDK's WalkingRouteOverlay: a walking route as a line from its start through
 * the entrance of each step to its end, with a marker at the start and at the end. The marker icons come
 * from getStartMarker and getTerminalMarker (null: a plain dot).
 */
public class WalkingRouteOverlay extends OverlayManager {
	private static final int ROUTE_COLOR = 0xFF1E88E5;

	private WalkingRouteLine route;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine route) {
		this.route = route;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (route == null)
			return options;
		List<LatLng> points = new ArrayList<LatLng>();
		if (route.getStarting() != null)
			points.add(route.getStarting().getLocation());
		for (WalkingRouteLine.WalkingStep step : route.getAllStep()) {
			if (step.getEntrace() != null)
				points.add(step.getEntrace().getLocation());
		}
		if (route.getTerminal() != null)
			points.add(route.getTerminal().getLocation());
		options.add(new PolylineOptions().color(ROUTE_COLOR).points(points));
		if (route.getStarting() != null)
			options.add(new MarkerOptions().position(route.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
		if (route.getTerminal() != null)
			options.add(new MarkerOptions().position(route.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
		return options;
	}

	/** The icon of the start marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The icon of the end marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
