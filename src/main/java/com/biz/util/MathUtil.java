package com.biz.util;

public class MathUtil {
	private static final double EPSILON = 1e-7;

	/**
	 * Equal within 1e-7, so coordinates read back from text still compare equal.
	 */
	public static boolean compareEquals(double a, double b) {
		return Math.abs(a - b) < EPSILON;
	}
}
