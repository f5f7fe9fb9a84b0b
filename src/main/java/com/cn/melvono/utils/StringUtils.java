package com.cn.melvono.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Percent-encodes a whole url with its query; the url and query delimiters stay.
	 */
	public static String encodeQuery(String url) {
		return Uri.encode(url, ":/?&=#@%+,;!~*'()-_.");
	}

	public static String extractDigits(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("[^0-9]", "");
	}

	/**
	 * "k1=v1&k2=v2" split on sep into a map; a pair without "=" maps to "".
	 */
	public static Map<String, String> splitToMap(String text, String sep) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (TextUtils.isEmpty(text)) {
			return map;
		}
		for (String pair : text.split(Pattern.quote(sep))) {
			int i = pair.indexOf('=');
			if (i < 0) {
				map.put(pair, "");
			} else {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}
}
