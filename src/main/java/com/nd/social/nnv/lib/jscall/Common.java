/*
 * Shared constants for the hybrid bridge: the JavaScript interface names for the HTTP, storage and
 * analytics objects, a ladder of image size values, an HTTP interface error code kept as a string,
 * and keys for the guest-user URL and the config tools.
 */
package com.nd.social.nnv.lib.jscall;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户hybrid和js-jv的名称和参数
 */
public class Common {

	public final static String JS_CALL_HTTP_REQ = "JsHttpRequest";
	
	public final static String JS_CALL_SAVE_SP = "JsSaveSp";
	
	public final static String JS_CALL_ANLYSIS = "AnlysisTools";
	
	/**
	 * Eight steps from 80 to 960; these are plain values with no lookup logic attached.
	 */
	public final static int IMG_SIZE_80 = 80;
	
	public final static int IMG_SIZE_120 = 120;
	
	public final static int IMG_SIZE_160 = 160;

	public final static int IMG_SIZE_240 = 240;
	
	public final static int IMG_SIZE_320 = 320;
	
	public final static int IMG_SIZE_480 = 480;
	
	public final static int IMG_SIZE_640 = 640;
	
	public final static int IMG_SIZE_960 = 960;
	
	public final static String HTTP_INTER_ERR = "1200";
	
	public final static String GUEST_USER_URL = "nnv_guest_user_url";
	
	public final static String JS_CONFIG_TOOLS = "jsConfigTools";

	public Common() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
