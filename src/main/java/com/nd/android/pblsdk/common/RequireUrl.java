package com.nd.android.pblsdk.common;

/**
 * request url
 */
public class RequireUrl
{
    
    /**
     * base url
     */
    public static final String BASE_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;
    
    /**
     * user data with appName
     */
    public static final String USER_DATA = BASE_URL + "${" + ConstDefine.UrlResourceConst.URL_RESOURCE_KEY_APPNAME
            + "}" + "/data";
    
}
