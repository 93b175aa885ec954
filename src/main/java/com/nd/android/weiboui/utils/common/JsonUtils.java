/*
 * Converts between JSON strings and objects with one Jackson ObjectMapper, built lazily, that
 * ignores unknown fields and leaves nulls out. Every method builds the mapper on first use and
 * returns null instead of throwing when conversion fails, so callers must check for null.
 */
package com.nd.android.weiboui.utils.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * json工具类，功能为实现json与对象之间的转换
 */
public final class JsonUtils {
	/**
	 * Shared by every method and created on first use; the lazy null check is not synchronized.
	 */
	public static ObjectMapper mapper;
	
	/**
	 * 将JSON数据转换成对象 ，如果有泛型，有集合，请不要使用此方法，请使用fromJson(String jsonStr, TypeReference<T> valueTypeRef)
	 * @param jsonStr 数据源
	 * @param valueType 对象的类型
	 * @return Object 对象，解析失败时为null
	 */
	public static <T> T fromJson(String jsonStr, Class<T> valueType) {
		// Each entry point repeats this check, so any of them may be the first call that builds
		// the mapper.
		if (mapper == null) {
			initMapper();
		}

		T result = null;
		try {
			// Any parse failure, including a null or malformed string, is caught here and the
			// method returns null.
			result = mapper.readValue(jsonStr, valueType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 将JSON数据转换成对象 ，如果有泛型，有集合，用这个方法
	 * @param jsonStr 数据源
	 * @param valueTypeRef 对象的类型
	 * @return Object 对象，解析失败时为null
	 */
	public static <T> T fromJson(String jsonStr, TypeReference<T> valueTypeRef) {
		if (mapper == null) {
			initMapper();
		}
		T result = null;
		try {
			// A TypeReference keeps generic element types, so a List of a bean type comes back
			// holding that type rather than maps.
			result = mapper.readValue(jsonStr, valueTypeRef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private static void initMapper() {
		// These settings are applied only here; because mapper is public, a mapper assigned from
		// outside would skip them.
		mapper = new ObjectMapper();
		// Unknown JSON fields are ignored, so extra server fields do not fail parsing.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		// Null fields are left out of the JSON that toJson produces.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL );
	}
	
	/**
	 * 将对象转换成JSON，失败时返回null
	 */
	public static String toJson(Object object) {
		if (mapper == null) {
			initMapper();
		}
		String result = null;
		try {
			// Serialization failures are swallowed and the method returns null.
			result = mapper.writeValueAsString(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
