/*
 * Plain data holder for a conference's vote list: a total count and the per-vote VoteRecord items.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class ConfVoteRecord {
    
    public int count; //  会议投票列表中总共投票数
    public ArrayList<VoteRecord> items; // 会议每次投票结果

    public ConfVoteRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
