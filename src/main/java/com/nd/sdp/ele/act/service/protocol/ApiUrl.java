/*
 * ACTIVITY_JUMP repeats the path on ClientApi.getJumpCmpUrl, so keep both strings equal.
 */
package com.nd.sdp.ele.act.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class ApiUrl {
    public static final String ACTIVITY_JUMP = "/v1/recommends/activities/jump";

    public ApiUrl() {
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }
}
