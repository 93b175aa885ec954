/*
 * Maps an environment name to the base URL of the sticker mall service. The public string overload
 * turns the name into an int code, and the private int overload picks the URL for that code. A
 * name that is unknown, differs in case, or is null ends as code -1 and gives an empty string.
 */
package com.nd.module_emotion.smiley.sdk.manager.dispatcher;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title 依据不同平台，生成不同的基础host</p>
 * <ul>
 *     <li>生成基础host</li>
 * </ul>
 */
public final class EmotionMallHostDispatcher {

    public EmotionMallHostDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any code without a case, including the -1 sent for unknown names, gives "". Codes 1 and 2
     * map to the same URL.
     */
    private static String getBaseUrl(int env) {
        String url;
        switch (env) {
            case 1: // DEV
                url = "http://sandbox.sticker-host.example/v0.3";
                break;
            case 2: // TEST
                url = "http://sandbox.sticker-host.example/v0.3";
                break;
            case 6: // PRESSUER_TEST
                url = "http://loadtest.sticker-host.example/v0.3";
                break;
            case 5: // PRE_FORMAL
                url = "http://preview.sticker-host.example/v0.3";
                break;
            case 8: // FORMAL
                url = "http://live.sticker-host.example/v0.3";
                break;
            case 10: // AWS
                url = "http://overseas.sticker-host.example/v0.3";
                break;

            default:
                url = "";
        }
        return url;
    }

    /**
     * 得到表情商城的基础域名
     */
    public static String getBaseUrl(String env) {
        // -1 matches no case in the int overload. Writing the comparisons as "DEV".equals(env)
        // keeps a null env from throwing. Matching is case-sensitive, so "dev" yields "".
        int envCode = -1;
        if ("DEV".equals(env)) {
            envCode = 1;
        } else if ("TEST".equals(env)) {
            envCode = 2;
        } else if ("PRESSUER_TEST".equals(env)) {
            envCode = 6;
        } else if ("PRE_FORMAL".equals(env)) {
            envCode = 5;
        } else if ("FORMAL".equals(env)) {
            envCode = 8;
        } else if ("AWS".equals(env)) {
            envCode = 10;
        }
        return getBaseUrl(envCode);
    }
}
