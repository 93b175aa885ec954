/*
 * Groups fixed strings: the client type Android and, in UrlResourceConst, the key slbs_baseURL
 * together with its ${slbs_baseURL} placeholder form, the same text that RequireUrl.BASE_URL
 * holds.
 */
package com.nd.social.sblssdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class ConstDefine {

    public static final String FORUM_CLIENT_TYPE = "Android";

    public ConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class UrlResourceConst {
        public static final String URL_RESOURCE_KEY = "slbs_baseURL";
        public static final String URL_RESOURCE_CONTENT = "${slbs_baseURL}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
