/*
 * Holds the user's operation rights and the useOfficial flag, stored in preferences as a small
 * JSON string under permission_config. toJsonString and convertFromJsonStr are the two halves of
 * that round trip. Saving always replaces the static WeiboUtils.permissionConfigInfo. Parsing and
 * loading replace it only when they succeed, so the static holds the last value saved or
 * successfully read.
 */
package com.nd.android.weiboui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionConfigInfo extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	private static final String KEY_OPER_RIGHT = "operRight";
	private static final String KEY_USE_OFFICIAL = "useOfficial";
	/**
	 * Values for operRight. BOTH (3) equals POST (1) plus MANAGE (2), but the checks below compare
	 * whole values, not bits.
	 */
	public static final int OPER_RIGHT_NONE = 0;
	public static final int OPER_RIGHT_POST = 1;
	public static final int OPER_RIGHT_MANAGE = 2;
	public static final int OPER_RIGHT_BOTH = 3;
	
	public int operRight;
	public boolean useOfficial;
	
	public PermissionConfigInfo(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The keys are non-null constants and the values are an int and a boolean, so the puts
	 * succeed. The result looks like {"operRight":1,"useOfficial":false}.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_OPER_RIGHT, operRight);
			json.put(KEY_USE_OFFICIAL, useOfficial);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Returns null for a null or empty string, and for text that is not a JSON object. Missing
	 * keys fall back to 0 and false through optInt and optBoolean. On success, the new object also
	 * becomes WeiboUtils.permissionConfigInfo.
	 */
	public static PermissionConfigInfo convertFromJsonStr(String json){
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				PermissionConfigInfo info = new PermissionConfigInfo();
				info.operRight = jObj.optInt(KEY_OPER_RIGHT);
				info.useOfficial = jObj.optBoolean(KEY_USE_OFFICIAL);
				WeiboUtils.permissionConfigInfo = info;
				return info;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * info must not be null, because toJsonString is called on it before the static is updated.
	 */
	public static void saveToSharedPreference(Context context, PermissionConfigInfo info){
		WeiboPrefs.putString(context, "permission_config",
				true, info.toJsonString());
		WeiboUtils.permissionConfigInfo = info;
	}
	
	public static PermissionConfigInfo getFromSharedPreference(Context context){
		String json = WeiboPrefs.getString(context,
				"permission_config", true);
		if (!TextUtils.isEmpty(json)) {
			return PermissionConfigInfo.convertFromJsonStr(json);
		}
		return null;
	}
	
	/**
	 * True only for POST (1) or BOTH (3). MANAGE (2), NONE (0) and any other number give false.
	 */
	public boolean isHavePostWeiboPermission() {
		if (this.operRight == OPER_RIGHT_POST
				|| this.operRight == OPER_RIGHT_BOTH) {
			return true;
		}
		return false;
	}
}
