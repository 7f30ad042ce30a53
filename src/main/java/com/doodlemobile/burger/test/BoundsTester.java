package com.doodlemobile.burger.test;

import com.badlogic.gdx.math.Rectangle;

/**
 * Hit tests for touch points in world coordinates.
 */
public class BoundsTester {

	/**
	 * True when (x, y) lies inside the rectangle, its edges included.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.contains(x, y);
	}
}
