/*
 * Common fields of the vote IM messages: a command name and a client-issued id, shared by the
 * create, result and end messages.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

public class IMBaseMsg {
    public String cmd; //消息命令vote_create, vote_result, vote_end
    public int cid; // 投票命令的唯一id(由客户端发起)

    public IMBaseMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
