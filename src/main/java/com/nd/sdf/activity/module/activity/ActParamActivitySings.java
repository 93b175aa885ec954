/*
 * Plain mutable holder of an activity id, a user id, a sign type, longitude and latitude as
 * strings, and a warning_ignore value that starts at 0.
 */
package com.nd.sdf.activity.module.activity;

import com.nd.sdp.imapp.fix.Hack;

public class ActParamActivitySings {

    public String activity_id;

    public String uid;

    public int sign_type;

    public String lng;
    public String lat;

    public int warning_ignore = 0;

    public ActParamActivitySings() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
}
