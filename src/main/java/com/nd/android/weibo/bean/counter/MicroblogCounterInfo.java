/*
 * Per-microblog counter record mapped from JSON: an id string plus retweet and glance counts. The
 * counts are ints and stay 0 when the JSON omits them.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博计数信息
 *
 */
public class MicroblogCounterInfo extends MicroblogBaseType {

    private static final long serialVersionUID = -6448602647538416137L;

    /** 微博统计信息id */
    @JsonProperty("id")
    private String            mId;
    /** 转发数 */
    @JsonProperty("retweet_num")
    private int               mRetweetNum;
    /** 查看数 */
    @JsonProperty("glance_num")
    private int               mGlanceNum;

    public MicroblogCounterInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        // Null when the JSON has no "id".
        return mId;
    }

    public void setId(final String id) {
        this.mId = id;
    }

    public int getRetweetNum() {
        return mRetweetNum;
    }

    public void setRetweetNum(final int repostNum) {
        // The parameter is called repostNum, but the value is the one read from and written to
        // "retweet_num".
        this.mRetweetNum = repostNum;
    }

    public int getGlanceNum() {
        // Counts beyond the int range cannot be held here.
        return mGlanceNum;
    }

    public void setGlanceNum(final int glanceNum) {
        this.mGlanceNum = glanceNum;
    }

}
