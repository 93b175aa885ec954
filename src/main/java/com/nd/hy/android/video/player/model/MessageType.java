/*
 * Two-valued enum, CMP or EVENT, that PlayData carries to tag which kind of message a playback
 * request is.
 */
package com.nd.hy.android.video.player.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function  成型态消息事件类型
 */
public enum  MessageType {

    CMP,//成型态
    EVENT;//事件

    MessageType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
