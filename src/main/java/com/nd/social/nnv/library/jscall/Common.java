/*
 * Shared constants: the names of the JavaScript bridge objects, a string error code for failed
 * interface calls, image size values from 80 to 960, and the preference key for the guest user
 * url. HTTP_INTER_ERR is a String, so compare it with equals.
 */
package com.nd.social.nnv.library.jscall;

import com.nd.sdp.imapp.fix.Hack;

public class Common {
	public static final String JS_CALL_SAVE_SP = "JsSaveSp";
	public static final String JS_CALL_HTTP_REQ = "JsHttpRequest";
	public static final String JS_CALL_ANLYSIS = "AnlysisTools";// 统计
	public static final String JS_CONFIG_TOOLS = "jsConfigTools";// 获取配置
	public static final String HTTP_INTER_ERR = "1200";// 接口返回错误时的错误码
	public static final int IMG_SIZE_80 = 80;
	public static final int IMG_SIZE_120 = 120;
	public static final int IMG_SIZE_160 = 160;
	public static final int IMG_SIZE_240 = 240;
	public static final int IMG_SIZE_320 = 320;
	public static final int IMG_SIZE_480 = 480;
	public static final int IMG_SIZE_640 = 640;
	public static final int IMG_SIZE_960 = 960;
	public static final String GUEST_USER_URL = "nnv_guest_user_url";// 游客信息url

	public Common() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
