/*
 * Builds an environment-specific base URL by inserting a service host prefix into the template
 * chosen for the given ENV_TYPE.
 */
package com.nd.android.pagesdk.util;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 *  获取广告接口地址
 *
 */
public final class UrlFactory {

    private UrlFactory() {
        // 防止外部通过new()进行实例化对象
    }

    private static final String BASE_DEV_URL  = "http://%s.dev.example/";//开发环境地址
    private static final String BASE_DEBUG_URL  = "http://%s.debug.example/"; //test环境地址
    private static final String BASE_PRODUCT_URL  = "http://%s.prod.example/"; //生产版环境地址
    private static final String BASE_PRE_PRODUCT_URL  = "http://%s.beta.example/"; //灰度版环境地址

    private static final String BASE_AWS_URL = "http://%s.aws.example/"; //外网环境地址

    private static final String BASE_DYEJIA_URL = "http://%s.party.example/";// PARTY_HOME环境地址

    
    /**
     * 根据环境获取当前接口的baseUrl的Url
     *  
     * @param env 环境类型>{@link ProtocolConstant.ENV_TYPE}
     * @return baseUrl
     */
    public static String getUrl(String url, ProtocolConstant.ENV_TYPE env) {
    	// Every branch assigns baseUrl, so this empty initial value is never returned.
    	String baseUrl = "";
    	
        // Switching on a null env throws NullPointerException; FORMAL and any constant not listed
        // here fall to the production template.
        switch (env) {
        	case DEV:
        		baseUrl  = String.format(BASE_DEV_URL, url);
        		break;
             
            case TEST:
            	baseUrl  = String.format(BASE_DEBUG_URL, url);
            	break;
            //内网预发布环境 -- 独立prepublish部署的环境
            case PRE_FORMAL:
            	baseUrl = String.format(BASE_PRE_PRODUCT_URL, url);
            	break;
            case AWS:
           	baseUrl  = String.format(BASE_AWS_URL, url);
        		break;
            case PARTY_HOME:
             // PARTY_HOME环境
               baseUrl  = String.format(BASE_DYEJIA_URL, url);
            	break;
            case FORMAL:
            default:
            	baseUrl = String.format(BASE_PRODUCT_URL, url);
            	break;
        }
        
        return baseUrl;
    }
   

}
