/*
 * Three int constants, 0 to 2, for an exam's enrollment requirement, read statically with no
 * instance needed.
 */
package com.nd.ele.android.exp.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 报名类型
 */
public class EnrollType {

    //无限制
    public static final int NONE = 0;

    //需要报名
    public static final int ENROLL = 1;

    //移动端付费检测
    public static final int OFFLINE = 2;

    public EnrollType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
