package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's RouteStep: one step of a route, where it starts and what to do.
 */
public class RouteStep {
	private final RouteNode entrance;
	private final String instructions;

	protected RouteStep(RouteNode entrance, String instructions) {
		this.entrance = entrance;
		this.instructions = instructions;
	}

	public RouteNode getEntrace() {
		return entrance;
	}

	public String getInstructions() {
		return instructions;
	}
}
