package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Stand-in for the Baidu search SDK's WalkingRouteLine. With no road map, a walking route goes straight
 * from its start to its end, split into legs of about 500 m (at most five); each step tells the compass
 * direction and the great-circle length of its leg.
 */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	private static final double EARTH_RADIUS = 6371000;
	private static final double LEG = 500;
	private static final int MAX_LEGS = 5;
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	public static class WalkingStep extends RouteStep {
		WalkingStep(RouteNode entrance, String instructions) {
			super(entrance, instructions);
		}
	}

	private WalkingRouteLine(LatLng from, LatLng to, List<WalkingStep> steps) {
		super(new RouteNode(from), new RouteNode(to), steps);
	}

	/** The straight walking route from one point to the other. */
	static WalkingRouteLine straight(LatLng from, LatLng to) {
		List<WalkingStep> steps = new ArrayList<WalkingStep>();
		double length = distance(from, to);
		if (Math.round(length) == 0) {
			steps.add(new WalkingStep(new RouteNode(from), "已到达终点"));
			return new WalkingRouteLine(from, to, steps);
		}
		int legs = (int) Math.min(MAX_LEGS, Math.ceil(length / LEG));
		LatLng entrance = from;
		for (int i = 1; i <= legs; i++) {
			LatLng exit = i == legs ? to : new LatLng(from.latitude + (to.latitude - from.latitude) * i / legs,
					from.longitude + (to.longitude - from.longitude) * i / legs);
			String text = "向" + direction(entrance, exit) + "步行" + length(distance(entrance, exit));
			steps.add(new WalkingStep(new RouteNode(entrance), i == legs ? text + "，到达终点" : text));
			entrance = exit;
		}
		return new WalkingRouteLine(from, to, steps);
	}

	/** Great-circle distance in metres (haversine). */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The nearest of the eight compass directions of the initial bearing from a to b. */
	private static String direction(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
				Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
		return DIRECTIONS[(int) Math.round((bearing + 360) / 45) % 8];
	}

	private static String length(double metres) {
		if (metres < 1000)
			return Math.round(metres) + "米";
		return Math.round(metres / 100) / 10.0 + "公里";
	}
}
