package com.nd.sdp.appraise.util;

public class StringUtil {
	/**
	 * 返回字符串是否为null或空串
	 * 
	 * @param str
	 * @return true/false
	 */
	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings are not treated as empty.
		return (null == str || "".equals(str)) ? true : false;
	}
}
