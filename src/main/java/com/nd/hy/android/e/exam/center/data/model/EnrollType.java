package com.nd.hy.android.e.exam.center.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Holds enrollment codes as int constants rather than an enum, so they compare directly with the
 * raw ints read from JSON.
 */
public class EnrollType implements Serializable {

    /**
     * 未报名
     */
    public static final int NONE = 0;
    /**
     * 报名无需审批
     */
    public static final int APPROVAL_NOT_REQUIRED = 1;
    /**
     * 报名需要审批
     */
    public static final int APPROVAL_REQUIRED = 2;
    /**
     * 导入
     */
    public static final int IMPORTED = 4;
    /**
     * 该考试由系统外创建并存储
     */
    public static final int EXTERNAL = 5;

    public EnrollType() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
