/*
 * Transfer states, each with an int code. The codes do not follow declaration order: TRANSMIT_FAIL
 * is 3 while TRANSMIT_SUCCESS is 2, so code and ordinal differ.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 传输状态
 */
public enum TransmitStatus2 {
    /**
     * 未知状态
     */
    UNKOWN(-1),
    /**
     * 传输中
     */
    TRANSMITTING(0),
    /**
     * 传输失败
     */
    TRANSMIT_FAIL(3),
    /**
     * 传输完成
     */
    TRANSMIT_SUCCESS(2),
    /**
     * 等待传输
     */
    TRANSMIT_UNSTART(1),
    /**
     * 暂停传输
     */
    TRANSMIT_PAUSE(4);

    //编码
    private int code;

    TransmitStatus2(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
