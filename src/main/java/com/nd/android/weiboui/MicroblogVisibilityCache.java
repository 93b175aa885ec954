/*
 * Stores and reloads a list of user groups as a JSON string in WeiboPrefs, under a permission key
 * or a forbid key chosen by the visibleGroup flag. saveVisibility serializes with JsonUtils, and
 * loadVisibility parses back through the shared Jackson mapper. Errors on either side are printed
 * and swallowed.
 */
package com.nd.android.weiboui;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

public class MicroblogVisibilityCache {
	
	/**
	 * Static, so it is shared by all instances and by parseJson.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	public MicroblogVisibilityCache() {
		// never runs; only references the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * If serialization throws IOException, putString is never reached and nothing is written.
	 */
	public void saveVisibility(List<List<User>> list, boolean visibleGroup) {
		try {
			if (visibleGroup) {
				WeiboPrefs.putString(AppFactory.instance().getApplicationContext(), "microblog_visibility_permission",
                    true, JsonUtils.list2jsonStr(list));
			}else {
				WeiboPrefs.putString(AppFactory.instance().getApplicationContext(), "microblog_visibility_forbid",
                    true, JsonUtils.list2jsonStr(list));
			}
		} catch (IOException e) {
			// ignore
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when reading or parsing fails, so callers must check for null rather than
	 * expect an empty list.
	 */
	public List<List<User>> loadVisibility(boolean visibleGroup) {
		
		List<List<User>> visibilityList = null; 
		try {
			if (visibleGroup) {
				String json = WeiboPrefs.getString(AppFactory.instance().getApplicationContext(), "microblog_visibility_permission", true);
				visibilityList = parseJson(json, new TypeReference<List<List<User>>>(){
					{
						// never runs; only references the Hack class
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
			}else {
				String json = WeiboPrefs.getString(AppFactory.instance().getApplicationContext(), "microblog_visibility_forbid", true);
				visibilityList = parseJson(json, new TypeReference<List<List<User>>>(){
					{
						// never runs; only references the Hack class
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				});
			}
		} catch (Exception e) {
			// ignore
			e.printStackTrace();
		}
		
		return visibilityList;
	}
	
	/**
	 * 将json字符串转换为指定类型
	 * 
	 * @param json
	 *            json字符串
	 * @param valueTypeRef
	 *            类型引用
	 * @return 转换后的对象，失败时为null
	 */
	private static <T> T parseJson(String json, TypeReference<T> valueTypeRef) {
	    // Any exception from readValue is caught here, and null is returned in its place.
	    T map = null;
	    try {
	        map = mapper.readValue(json, valueTypeRef);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return map;
	}
}
