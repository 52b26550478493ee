package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Stand-in for the Baidu search SDK's DrivingRouteLine. The stand-in plans no driving routes, so its
 * steps are never made; the step type is here for the callers' type tests.
 */
public final class DrivingRouteLine {
	private DrivingRouteLine() {
	}

	public static final class DrivingStep extends RouteStep {
		private DrivingStep(RouteNode entrance, String instructions) {
			super(entrance, instructions);
		}
	}
}
