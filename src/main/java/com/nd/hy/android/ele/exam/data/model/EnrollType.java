/*
 * Integer codes for how a user enrolls in an exam; 1, 2 and 4 are separate bits and 0 means none.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

public class EnrollType implements Serializable {

    //不用申请
    public static final int NONE = 0;

    //不需要审核
    public static final int APPROVAL_NOT_REQUIRED = 1;

    //需要审核
    public static final int APPROVAL_REQUIRED = 2;

    //名单导入
    public static final int IMPORTED = 4;

}
