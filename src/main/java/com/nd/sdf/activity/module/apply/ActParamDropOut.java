/*
 * Plain holder of two public string fields, an activity id and a user id, with no behaviour.
 */
package com.nd.sdf.activity.module.apply;

import com.nd.sdp.imapp.fix.Hack;

public class ActParamDropOut {
    public String activity_id;
    public String uid;

    /**
     * Boolean.FALSE unboxes to false, so the body never runs and only references the Hack class.
     */
    public ActParamDropOut() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
