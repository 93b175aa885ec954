/*
 * Plain holder of a vote's text and the creator's device type, with no logic.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 新创建的投票对象，对应于VoteRecordRsp中的RecordID
 *
 */
public class NewVote {
    public String text;
    public int creator_device; // 投票发起者的终端类型

    public NewVote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
