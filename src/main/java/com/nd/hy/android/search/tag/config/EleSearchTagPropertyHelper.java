/*
 * Resolves the search-tag service host and app key from configuration. getBaseUrl returns the
 * first non-empty candidate host, with fixed per-environment hosts as the last resort. getAppKey
 * returns the SDP app key it is given.
 */
package com.nd.hy.android.search.tag.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleSearchTagPropertyHelper {


    public static final String COMPONENT_ID = "com.nd.sdp.component.eltag";
    public static final String COMPONENT_FLAG = "etag";
    public static final String ENV_PARAM = "host";

    private static final String HOST_DEV = "http://search-tag.dev.example";
    private static final String HOST_TEST = "http://search-tag.test.example";
    private static final String HOST_PRE = "http://search-tag.beta.example";
    private static final String HOST_REL = "http://search-tag.formal.example";
    private static final String HOST_AWS = "http://search-tag.aws.example";
    private static final String HOST_AWSCA = "http://search-tag.awsca.example";

    public static final String BASE_URL = "host";

    public EleSearchTagPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Order: component config, then the caller's URL, then the SDP config URL, then a per-environment default.
    public static String getBaseUrl(ProtocolConstant.ENV_TYPE enviromentType, String paramterBaseUrl, String sdpConfigBaseUrl){
        String serverHost = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, COMPONENT_FLAG, ENV_PARAM);

        // The fallbacks run only when the configured host is null or empty; a non-empty one is
        // returned as is. For example, if the configured host is empty, paramterBaseUrl is empty
        // and sdpConfigBaseUrl is set, the result is sdpConfigBaseUrl whatever the environment.
        if (serverHost == null || serverHost.isEmpty()){
            if (!TextUtils.isEmpty(paramterBaseUrl)){
                serverHost = paramterBaseUrl;
            }else if (!TextUtils.isEmpty(sdpConfigBaseUrl)){
                serverHost = sdpConfigBaseUrl;
            }else{
                // Reached only when all three candidates are empty. A null enviromentType throws
                // NullPointerException here, because a Java switch on an enum dereferences its
                // value.
                switch (enviromentType) {
                    case DEV:
                        serverHost = HOST_DEV;
                        break;

                    case TEST:
                        serverHost = HOST_TEST;
                        break;

                    case PRE_FORMAL:
                        serverHost = HOST_PRE;
                        break;

                    case FORMAL:
                        serverHost = HOST_REL;
                        break;

                    case AWS:
                        serverHost = HOST_AWS;
                        break;

                    // Every environment type not matched by a case above maps to HOST_AWSCA.
                    default:
                        serverHost = HOST_AWSCA;
                        break;
                }
            }
        }

        return serverHost;
    }

    /**
     * Returns sdpConfigAppKey unchanged, including when it is null or empty.
     */
    public static String getAppKey(ProtocolConstant.ENV_TYPE enviromentType, String sdpConfigAppKey){
        return  sdpConfigAppKey;
    }
}
