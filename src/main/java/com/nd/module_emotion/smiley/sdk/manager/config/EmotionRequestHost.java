/*
 * Holds the relative request path for emotion data: a query template with the literal token
 * _codeId_ and a fixed ANDROID platform.
 */
package com.nd.module_emotion.smiley.sdk.manager.config;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionRequestHost {
    public static final String GET_PACKAGES_EMOTONE = "/emot?code=_codeId_&platform=ANDROID";

    public EmotionRequestHost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
