/*
 * One member's entry in a vote. Matching against the current user compares String.valueOf(uid)
 * with that user's string uid.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 与会人员投票状况,对应于VoteRecord中的Vote
 *
 */
public class VoteResult implements Serializable{
    public long uid; // 用户id
    public String nick_name;
    public int vote_result; // 投票的操作数(0:未投票,1:赞成票,2:否决票)

    public VoteResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
