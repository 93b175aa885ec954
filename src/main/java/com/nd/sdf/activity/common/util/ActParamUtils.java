/*
 * Builds query-string pieces for the activity requests. toParam reuses toParamWithoutAnd and adds
 * "&" only when the piece is non-empty. mapToString joins a whole map, URL-encoding the values.
 */
package com.nd.sdf.activity.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * 拼接活动接口请求参数的工具类
 *
 */
public final class ActParamUtils {

	private ActParamUtils() {
	}

	/**
	 * 生成 "&name=value"；value 为空时返回空串，该参数不发送
	 */
	public static String toParam(String name, Object value) {
		String param = toParamWithoutAnd(name, value);
		return param.length() == 0 ? param : "&" + param;
	}

	/**
	 * 生成 "name=value"（用作"?"后的第一个参数）；value 为空时返回空串
	 */
	public static String toParamWithoutAnd(String name, Object value) {
		// The value goes through String.valueOf, so 0 or false still gives "name=0" or
		// "name=false". Only null or an empty text is dropped, and nothing is encoded here.
		if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
			return "";
		}
		return name + "=" + value;
	}

	/**
	 * 把参数表转为查询串 "?k1=v1&k2=v2"（值做url编码，空值跳过）；没有参数时返回空串
	 */
	public static String mapToString(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
				continue;
			}
			// The first entry kept gets "?" even when earlier ones were skipped. {a:"", b:"x y"}
			// gives "?b=x%20y". Keys are not encoded, and order follows the map's iteration.
			sb.append(sb.length() == 0 ? "?" : "&")
					.append(entry.getKey())
					.append("=")
					.append(Uri.encode(entry.getValue()));
		}
		// When every entry is skipped the builder is empty, so "" is returned, as for an empty
		// map.
		return sb.toString();
	}
}
