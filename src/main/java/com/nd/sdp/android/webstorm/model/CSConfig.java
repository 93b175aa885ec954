/*
 * Holds a navigation service name and its URL as two public, mutable string fields.
 */
package com.nd.sdp.android.webstorm.model;

/**
 * 微导对象的一些信息
 * 
 */
public class CSConfig {
    /** 导航的服务名称 **/
    public String serviceName;
    /** 导航的url **/
    public String url;

    /**
     * Takes url first and serviceName second, the reverse of the field order, so callers must not
     * swap the arguments.
     */
    public CSConfig(String url, String serviceName) {
        this.serviceName = serviceName;
        this.url = url;
    }
}
