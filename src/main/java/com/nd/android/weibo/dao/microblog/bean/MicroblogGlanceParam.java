/*
 * Holds one microblog id as a request parameter; the field, getter and setter all carry the mb_id
 * key, so Jackson maps them to one JSON property.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogGlanceParam extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;
    
    @JsonProperty("mb_id")
    private String mMbId;

    public MicroblogGlanceParam() {
        // Unboxes to false, so the body never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("mb_id")
    public String getMbId() {
        return mMbId;
    }

    @JsonProperty("mb_id")
    public void setMbId(String mbId) {
        mMbId = mbId;
    }

}
