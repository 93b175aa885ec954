/*
 * Holds a report about one microblog: the target id, an int type code and a free-text description,
 * written under microblog_id, type and desc. Only setters exist, so Jackson reads the values from
 * the annotated fields when it serializes this bean.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogPostReport extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("microblog_id")
    private String mMbId;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("desc")
    private String mContent;

    public MicroblogPostReport() {
        // Always false; the println never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("microblog_id")
    public void setMbId(String mbId) {
        mMbId = mbId;
    }

    @JsonProperty("type")
    public void setType(int type) {
        mType = type;
    }

    @JsonProperty("desc")
    public void setContent(String content) {
        mContent = content;
    }

}
