/*
 * Int codes for the enrollment mode: 0 for free enrollment, 1 for assigned users.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

public class EnrollModelType {

    /**
     * 自由报名
     */
    public static final int ENROLL = 0;

    /**
     * 指定用户
     */
    public static final int APPOINT = 1;

    public EnrollModelType(){}
}
