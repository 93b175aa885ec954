/*
 * Has no fields; the constants differ only by name and ordinal, so reordering them changes their
 * ordinal values.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 报名状态
 */
public enum EnrollStatus {
    /**
     * 不需报名
     * * */
    NEEDLESS_ENROLL,


    /**
     * 需要报名 */
    NEED_ENROLL,

    /**
     * 已报名
     * * */
    ALREADY_ENROLL;

    EnrollStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
