package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室会话常量定义
 */
public class CRConst {
    /**聊天室会话类型*/
    public static final int CONVERSATION_TYPE_CR = 3;

    /**
     * Holds only constants; creating an instance adds nothing.
     */
    public CRConst() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
