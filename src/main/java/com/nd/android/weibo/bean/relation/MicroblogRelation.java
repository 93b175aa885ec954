/*
 * Holds the relation code between the current user and another, read from "relation" and compared
 * against four constants.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogRelation extends MicroblogBaseType{

    private static final long serialVersionUID = -9135974222121225406L;

    /**
     * The codes work as bits: 1 | 2 = 3 gives FOCUS_EACH_OTHER, so (relation & FOCUS_OTHER) != 0
     * covers both the one-way and the mutual case.
     */
    public static final int NOT_FOCUS = 0;//没有关注

    public static final int FOCUS_OTHER = 1;//关注对方

    public static final int FOCUS_ME = 2;//被对方关注

    public static final int FOCUS_EACH_OTHER = 3;//互相关注

    /**
     * Nothing checks this against the constants, so any int in the JSON is kept.
     */
    @JsonProperty("relation")
    private int mRelation;
    
    public MicroblogRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public int getRelation() {
        return mRelation;
    }
    
    public void setRelation(int relation) {
        this.mRelation = relation;
    }
}
