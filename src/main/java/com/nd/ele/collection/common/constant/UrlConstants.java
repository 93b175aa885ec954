/*
 * Lists the assist gateway base URL for each deployment environment, from development and joint
 * debugging through beta to release.
 */
package com.nd.ele.collection.common.constant;

public class UrlConstants {

    // 测试
    public static final String ASSIST_GW_DEV = "http://assist-gw.dev.internal.example";
    // 联调
    public static final String ASSIST_GW_TEST = "http://assist-gw.debug.internal.example";
    // BETA
    public static final String ASSIST_GW_BETA = "https://assist-gw.beta.platform.example";
    // 正式
    public static final String ASSIST_GW_RELEASE = "https://assist-gw.sdp.platform.example";

}
