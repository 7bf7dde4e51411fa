package com.biz.util;

import java.util.Locale;

public class ScoreUtil {
	/**
	 * Scores come in tenths: 45 shows as "4.5".
	 */
	public static String formatScore(int score) {
		return String.format(Locale.US, "%.1f", score / 10f);
	}
}
