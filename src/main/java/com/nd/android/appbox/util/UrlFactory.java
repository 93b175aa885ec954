package com.nd.android.appbox.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * URL 工厂类
 * 
 */
public class UrlFactory {
    private static final String BASE_DYEJIA_URL = "http://%s.party.example/";
    
    private static final String BASE_PRE_PRODUCT_URL = "http://%s.beta.service.example/";
    
    private static final String BASE_PRODUCT_URL = "http://%s.prod.service.example/";
    
    private static final String BASE_AWS_URL = "http://%s.aws.service.example/";
    
    private static final String BASE_DEV_URL = "http://%s.dev.internal.example/";
    
    private static final String BASE_DEBUG_URL = "http://%s.debug.internal.example/";
    
    public UrlFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 根据环境类型获得URL
     * 
     * @param sAppId 域名前缀
     * @param evnType 环境类型
     * @return URL
     */
    public static String getUrl(String sAppId, ProtocolConstant.ENV_TYPE evnType) {
        String result;
        // Switching on a null environment throws NullPointerException, so callers must pass a
        // value.
        switch (evnType) {
            case DEV:
                result = String.format(BASE_DEV_URL, sAppId);
                break;
            case TEST:
                result = String.format(BASE_DEBUG_URL, sAppId);
                break;
            case AWS:
                result = String.format(BASE_AWS_URL, sAppId);
                break;
            case PARTY_HOME:
                result = String.format(BASE_DYEJIA_URL, sAppId);
                break;
            case PRE_FORMAL:
                result = String.format(BASE_PRE_PRODUCT_URL, sAppId);
                break;
            case FORMAL:
                result = String.format(BASE_PRODUCT_URL, sAppId);
                break;
            // Any environment constant not listed above falls back to the product template, giving
            // the same result as FORMAL.
            default:
                result = String.format(BASE_PRODUCT_URL, sAppId);
                break;
        }
        return result;
    }
    
}
