package com.lorbeto.share.utils;

public class StringUtils {

	/**
	 * "telecom3" gives "Telecom3"; null or empty text is returned as it is.
	 */
	public static String fistCharToUpper(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
