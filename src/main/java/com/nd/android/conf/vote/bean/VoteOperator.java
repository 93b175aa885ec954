/*
 * Plain holder of a single vote operation code, using the codes its field comment lists.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

public class VoteOperator {
    public int vote_result; // 投票的操作数(0:未投票,1:赞成票,2:否决票)

    public VoteOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
