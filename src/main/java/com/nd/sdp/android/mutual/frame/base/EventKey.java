/*
 * String keys for events: one names the interaction area's location and one names the jump to all
 * courses.
 */
package com.nd.sdp.android.mutual.frame.base;

import com.nd.sdp.imapp.fix.Hack;

public class EventKey {
    // 互动区位置信息
    public static final String MUTUAL_LOCATION = "mutualLocation";

    /** 跳转到全部课程 **/
    public static final String ELE_F_GO_TO_ALL_COURSES = "ele_f_go_to_all_courses";

    public EventKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
