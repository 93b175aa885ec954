/*
 * Converts between objects and JSON text with fastjson. toJson returns null for null, passes
 * strings through unchanged and writes null lists and null strings as empty; parseObj and
 * parseList return a new default instance or an empty list for null or empty input, and on failure
 * they log the error and return null instead of throwing.
 */
package com.nd.module_emotion.smiley.sdk.manager.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson工具类
 *
 */
public final class FastJsonUtil {

	private static final String LOG_TAG = "FastJsonUtil";

	public FastJsonUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * obj to Json
	 */
	public static String toJson(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof String) {
			return o.toString();
		}
		return JSON.toJSONString(o,
				SerializerFeature.WriteNullListAsEmpty,
				SerializerFeature.WriteNullStringAsEmpty);
	}

	/**
	 * Json to obj
	 * @return 如果json为空，返回有默认值的对象
	 */
	public static <T> T parseObj(String json, Class<T> clazz) {
		T t = null;
		try {
			// A class without an accessible no-argument constructor makes newInstance throw, which
			// is caught and logged, so the result is null.
			if (TextUtils.isEmpty(json)) {
				//防空
				t = clazz.newInstance();
			} else {
				t = JSON.parseObject(json, clazz);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "parseObj error-->", e);
		}
		return t;
	}

	/**
	 * Json to List对象
	 * @return 如果json为空，返回一个非null的list
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		List<T> list = null;
		if (TextUtils.isEmpty(json)) {
			//防空
			list = new ArrayList<T>();
		} else {
			try {
				list = JSON.parseArray(json, clazz);
			} catch (Exception e) {
				Log.e(LOG_TAG, "parseList error-->", e);
			}
		}
		return list;
	}

}
