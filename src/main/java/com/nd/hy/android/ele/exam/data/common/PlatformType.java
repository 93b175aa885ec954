/*
 * Two platform kinds, whose ordinals 0 and 1 follow declaration order.
 */
package com.nd.hy.android.ele.exam.data.common;

import com.nd.sdp.imapp.fix.Hack;

public enum PlatformType {
    E_LEARNING,
    HIGH_TECH;

    PlatformType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
