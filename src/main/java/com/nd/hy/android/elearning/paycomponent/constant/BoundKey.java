/*
 * Holds a shared bundle key string used to signal whether a header back control shows.
 */
package com.nd.hy.android.elearning.paycomponent.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用id常量类
 */
public class BoundKey {

    public static final String KEY_HEAD_BACK_SHOW = "key_head_back_show";

    public BoundKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
