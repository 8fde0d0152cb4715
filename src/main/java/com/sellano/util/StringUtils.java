package com.sellano.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers for the path and file names of links.
 */
public class StringUtils {

	public StringUtils() {
	}

	/**
	 * Last part of a path after the final "/" ("/book/a/001234.html" gives "001234.html"); null
	 * for null.
	 */
	public static String getFilename(String path) {
		if (path == null)
			return null;
		int i = path.lastIndexOf('/');
		return i < 0 ? path : path.substring(i + 1);
	}

	/**
	 * File name without its last extension ("12_3.html" gives "12_3"); null for null.
	 */
	public static String getFileTitle(String filename) {
		if (filename == null)
			return null;
		int i = filename.lastIndexOf('.');
		return i < 0 ? filename : filename.substring(0, i);
	}

	/**
	 * Splits on any of the characters of delimiters, trims each token and drops empty ones, so
	 * ("12_3.html", "_.") gives {"12", "3", "html"}. null gives an empty array.
	 */
	public static String[] tokenizeToStringArray(String str, String delimiters) {
		if (str == null)
			return new String[0];
		StringTokenizer st = new StringTokenizer(str, delimiters);
		List<String> tokens = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.length() > 0)
				tokens.add(token);
		}
		return tokens.toArray(new String[tokens.size()]);
	}
}
