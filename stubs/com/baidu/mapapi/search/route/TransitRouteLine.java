package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Stand-in for the Baidu search SDK's TransitRouteLine. The stand-in plans no transit routes, so its
 * steps are never made; the step type is here for the callers' type tests.
 */
public final class TransitRouteLine {
	private TransitRouteLine() {
	}

	public static final class TransitStep extends RouteStep {
		private TransitStep(RouteNode entrance, String instructions) {
			super(entrance, instructions);
		}
	}
}
