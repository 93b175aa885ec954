/*
 * Parses the query part of a URL into a map from key to value.
 */
package com.nd.social.component.news.c;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParams {

	public static Map<String, String> parse(String url) {
		Map<String, String> params = new HashMap<String, String>();

		if (TextUtils.isEmpty(url)) {
			return params;
		}

		// Only the text between the first and second '?' is used, and a URL starting with '?'
		// gives no parameters.
		String paramsContent = extractQuery(url);
		if(TextUtils.isEmpty(paramsContent)){
			return params;
		}
		// news?id=7&top gives {id=7, top=""}; for a=1=2 only 1 is kept, empty pieces are skipped,
		// and a repeated key keeps its last value.
		String[] paramsArray = paramsContent.split("[&]");
		for (String p : paramsArray) {
			String[] pArray = p.split("[=]");
			if (pArray.length > 1) {
				params.put(pArray[0], pArray[1]);
			} else if (pArray.length > 0 && !TextUtils.isEmpty(pArray[0])) {
				params.put(pArray[0], "");
			}
		}

		return params;
	}

	private static String extractQuery(String url) {
		String content = "";
		
		if(!TextUtils.isEmpty(url)){
			String[] array = url.split("[?]");
			content = url;
			
			if(url.length() > 1 && array.length > 1 && !TextUtils.isEmpty(array[0])){
				content = array[1];
			} else {
				content = "";
			}
		}
		
		return content;
	}
	
}
