/*
 * Vote-create IM message; VoteParameter parses it and uses its VoteRecord as the held vote.
 */
package com.nd.android.conf.vote.bean;

import com.nd.sdp.imapp.fix.Hack;

public class IMNewVote extends IMBaseMsg {
    public VoteRecord vote_record; // 新创建的投票记录

    public IMNewVote() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
