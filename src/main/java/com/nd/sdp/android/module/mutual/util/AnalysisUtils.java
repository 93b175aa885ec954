/*
 * Small string helpers: a whitespace-only test and a parser that reads query parameters out of a
 * URL-like string into a map.
 */
package com.nd.sdp.android.module.mutual.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalysisUtils {

	public static boolean isBlank(CharSequence cs) {
		// True for null, for empty text, or for text made only of whitespace such as " \t".
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(cs.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}
	public static Map<String, String> parseParam(String src)
	{
		Map<String, String> param = null;
		// "page?a=1&b=2" gives {a=1, b=2}; pairs like "c" or "d=1=2" are skipped, null is returned
		// instead of an empty map, and text after a second "?" is ignored.
		if(!TextUtils.isEmpty(src) && src.contains("?"))
		{
			String[] data = src.split("[?]");
			if(data != null && data.length > 1) {
				String value = data[1];
				if (value == null){
					return null;
				}
				String[] keyMap = value.split("&");
				if(keyMap != null && keyMap.length >= 1) {
					param = new HashMap<>();
					for (String key : keyMap) {
						String[] temp = key.split("=");
						if (temp == null || temp.length != 2) {
							continue;
						} else {
							param.put(temp[0], temp[1]);
						}
					}
					if (param.size() <= 0) {
						param = null;
					}
				}
			}
		}
		return param;
	}
}
