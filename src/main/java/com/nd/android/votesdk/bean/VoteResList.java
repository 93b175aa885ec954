/*
 * Wraps the list under a response's "items" key as VoteRes objects; VoteDao is typed on this class
 * as its RestDao resource.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class VoteResList implements Serializable{

    private static final long serialVersionUID = 4627117804523986076L;
    
    /**
     * Jackson fills this package-private field through its annotation, and an absent "items" key
     * leaves it null.
     */
    @JsonProperty("items")
    List<VoteRes> voteResList;

    public VoteResList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<VoteRes> getVoteResList() {
        return voteResList;
    }

    public void setVoteResList(List<VoteRes> voteResList) {
        this.voteResList = voteResList;
    }
    
    
}
