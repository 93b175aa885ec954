/*
 * Vote-end IM message carrying the ended record_id and final member results; VoteParameter caches
 * it by record_id and copies its results.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class IMVoteEnd extends IMBaseMsg {
    public int record_id; // 投票结果id,与VoteRecordRsp的REcordID一致
    public ArrayList<VoteResult> results; // 用户投票列表,"uid": 用户id, "vote_result": 投票的操作数(0:未投票,1:赞成票,2:否决票)

    public IMVoteEnd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
