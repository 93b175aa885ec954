/*
 * Holds the process-wide API host. BaseManager reads it only when it first builds the Retrofit
 * service.
 */
package com.nd.sdp.android.recom.sdk.config;

/**
 * sdk配置类
 */
public class EleRecomSdkConfig {

    /** 数据接口域名 */
    private static String hostUrl = "http://api.example";

    public static void setHostUrl(String url) {
        hostUrl = url;
    }

    public static String getHostUrl() {
        return hostUrl;
    }
}
