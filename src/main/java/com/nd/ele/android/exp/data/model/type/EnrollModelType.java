/*
 * Int constants that tell enrollment mode (0) apart from assignment mode (1).
 */
package com.nd.ele.android.exp.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

public class EnrollModelType {

    //报名模式
    public static final int ENROLL = 0;

    //指派模式
    public static final int APPOINT = 1;

    public EnrollModelType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
