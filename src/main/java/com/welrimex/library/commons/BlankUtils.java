/*
 * Random-number and decimal-rounding helpers.
 */
package com.welrimex.library.commons;

import java.util.Random;

public class BlankUtils {

	private static final Random random = new Random();

	/**
	 * Both ends are included.
	 */
	public static int getRandomValue(int min, int max) {
		// For example, 3 to 5 calls nextInt(3), which gives 0 to 2, shifted to 3 to 5.
		return min + random.nextInt(max - min + 1);
	}

	public static double round(double value, int decimals) {
		double scale = Math.pow(10, decimals);
		// For example, 31.25 at one decimal becomes 312.5, which rounds to 313 and divides back to
		// 31.3.
		return Math.round(value * scale) / scale;
	}

	/**
	 * One decimal, as the per-match figures.
	 */
	public static double round(Double value) {
		return round(value, 1);
	}
}
