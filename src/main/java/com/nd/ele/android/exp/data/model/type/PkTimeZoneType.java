/*
 * The three phases of a PK activity relative to its time window, in the order before, during and
 * after. Because ordinal() follows declaration order, reordering the constants changes their
 * ordinals.
 */
package com.nd.ele.android.exp.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * pk模块用户状态
 */
public enum PkTimeZoneType implements Serializable {
    /**
     * 还没到参加活动时间
     */
    WAITING,

    /**
     * 正处在参加活动的时间段内
     */
    JOIN,

    /**
     * 参加活动时间已经结束
     */
    FINISH;

    PkTimeZoneType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
