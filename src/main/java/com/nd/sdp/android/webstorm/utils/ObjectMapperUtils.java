/*
 * Wraps one Jackson ObjectMapper for turning JSON into objects and back, set up for snake_case
 * JSON names and tolerant of extra fields. The read methods return null when parsing fails and the
 * write method returns an empty string, so callers must check for those values rather than catch
 * exceptions.
 */
package com.nd.sdp.android.webstorm.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Json 解析帮助类
 *
 */
public class ObjectMapperUtils {
	private ObjectMapper mMapper;
	private final static String TAG = "ObjectMapperUtils";

	public ObjectMapperUtils() {
		mMapper = new ObjectMapper();
		// Java field names map to snake_case JSON keys, e.g. userName reads from and writes to
		// "user_name".
		mMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
		// JSON fields with no matching property are skipped instead of making the whole read fail.
		mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将json 转为bean
	 * 
	 * @param content
	 * @param valueType
	 * @return
	 */
	public <T> T readValue(String content, Class<T> valueType) {
		// Stays null when the read throws, so a parse failure and a JSON literal null look the
		// same to the caller.
		T t = null;
		try {
			t = mMapper.readValue(content, valueType);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		return t;
	}

	/**
	 * Takes a TypeReference so generic targets such as List<Foo> keep their element type, which a
	 * plain Class cannot express.
	 */
	public <T> T readValues(String content, TypeReference<T> valueType) {
		T t = null;
		try {
			t = mMapper.readValue(content, valueType);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		return t;
	}

	/**
	 * 将bean 转为json
	 * 
	 * @param value
	 * @return
	 */
	public String writeValueAsString(Object value) {
		// Empty string is what a failed serialization returns.
		String result = "";
		try {
			result = mMapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		return result;
	}
}
