/*
 * Empty payload type with only a no-argument constructor and no fields.
 */
package com.nd.hy.android.video.player.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function 成型态消息事件载体
 */
public class CmpData {
    public CmpData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
