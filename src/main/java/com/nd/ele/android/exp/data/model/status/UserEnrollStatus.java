/*
 * Six int constants, 0 to 5, for a user's enrollment state. They are used statically, so no
 * instance is needed, and code that stores these ints depends on each number staying as it is.
 */
package com.nd.ele.android.exp.data.model.status;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户报名状态
 */
public class UserEnrollStatus implements Serializable{

    public static final int WAITING = 0;

    public static final int REJECTED = 1;

    public static final int PAYING = 2;

    public static final int CANCELLED = 3;

    public static final int ENROLLED = 4;

    public static final int FORM_FILLING = 5;

    public UserEnrollStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
