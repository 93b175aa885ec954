/*
 * Converts between JSON text and Java objects with Gson, creating a new Gson instance for every
 * call.
 */
package com.nd.sdp.appraise.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtil {
	public static <T> T convertToObj(String json, Class<T> classType) {
		Gson gson = new Gson();
		T obj = gson.fromJson(json, classType);

		return obj;
	}
	
	public static <T> List<T> convertToList(String json,Class<T> classType) throws JSONException{
		List<T> result =new ArrayList<T>();
		Gson gson = new Gson();
		// Parsing as an org.json array first throws JSONException for text that is not a JSON
		// array. Each element is then turned back into text and read by Gson, so an empty array
		// gives an empty list.
		JSONArray jsonArray = new JSONArray(json);
		for(int i=0;i<jsonArray.length();i++){
			T entry = gson.fromJson(jsonArray.get(i).toString(),classType);
			result.add(entry);
		}
		return result;
	}

	/**
	 * 把Map对象对转化为JSON字符串
	 * 
	 * @param map
	 * @return JSON字符串
	 */
	public static String mapToJson(Map map) {
		String json = new Gson().toJson(map, Map.class);

		return json;
	}

	/**
	 * 把实体类转换为JSON字符串
	 * 
	 * @param obj
	 * @param classType
	 * @return
	 */
	public static <T> String objToString(T obj, Class<T> classType) {
		return new Gson().toJson(obj, classType);
	}
	
	public static String objToString(Object obj) {
		return new Gson().toJson(obj);
	}
}
