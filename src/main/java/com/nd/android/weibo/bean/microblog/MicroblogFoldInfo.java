/*
 * Describes one folded group of microblogs for the detail list: an id, a uid, a count and a pair
 * of mid bounds. Jackson fills it by the snake-case keys, and the accessors only copy values in
 * and out.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博折叠信息
 */
public class MicroblogFoldInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 4272414503240923163L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("uid")
    private long uid;

    /**
     * The JSON keys "maxmid" and "minmid" have no underscore, unlike "max_mid" and "min_mid" in
     * the time scope class, so each key must match its own payload exactly.
     */
    @JsonProperty("maxmid")
    private long maxMid;

    @JsonProperty("minmid")
    private long minMid;

    @JsonProperty("count")
    private int count;

    /**
     * The branch is dead at runtime because Boolean.FALSE unboxes to false.
     */
    public MicroblogFoldInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMaxMid() {
        return maxMid;
    }

    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }

    public long getMinMid() {
        return minMid;
    }

    public void setMinMid(long minMid) {
        this.minMid = minMid;
    }

    /**
     * Returns the count as the server sent it; nothing here checks it against the mid range.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
