/*
 * Groups string constants for the points service: the URL placeholder key, request parameter names
 * and field values.
 */
package com.nd.android.pblsdk.common;

public class ConstDefine
{
    
    /**
     * URL_RESOURCE_CONTENT expands to "${pblbaseURL}", the placeholder that PBLConfigManager binds
     * to the service URL.
     */
    public static class UrlResourceConst{
    	/** 接口key*/
        public static final String URL_RESOURCE_KEY = "pblbaseURL";
        /** 关键字 ${pblbaseURL}*/
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
        
        /** 接口参数－应用名字*/
        public static final String URL_RESOURCE_KEY_APPNAME = "appName";
    }
    
  
    public static class ParamKeyConst{
        public static final String FIELDS = "field";
        public static final String UID = "uid";
    }
    
    /**
     * These values match the JSON names in PBLUserInfo.Result.
     */
    public static class ParamFieldsKeyConst{
        public static final String GOLD = "gold";
        public static final String VIP = "vip";
        public static final String EXP = "exp";
        public static final String EMONEY = "emoney";
    }


}
