/*
 * Plain holder of a vote's record_id and a time string, with no logic.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

public class VoteRecordRsp {
    public int record_id; // 投票结果id,与VoteRecordRsp的REcordID一致
    public String cur_time;

    public VoteRecordRsp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
