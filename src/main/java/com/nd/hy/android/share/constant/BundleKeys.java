/*
 * String constants for bundle entries and component parameters: keys for the share info, course
 * id, content and course name, a component flag, this component's id, and host parameter names.
 */
package com.nd.hy.android.share.constant;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKeys {
    public static final String SHARE_INFO = "share_info";
    /** 课程ID*/
    public static final String COURSE_ID = "course_id";
    /** 课程元素内容*/
    public static final String CONTENT = "content";
    
    /** 课程名称*/
    public static final String COURSE_NAME = "course_name";

    /** 判断跳转环境传进来的Flag*/
    public static final String COMPONENT_FLAG = "einteract";

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-share";
    
    public static final String ENV_PARAM = "host";

    public static final String ELE_SHARE_HOST = "ele_share_host";

    public BundleKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
