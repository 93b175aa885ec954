/*
 * Jackson-mapped statistics for one category of the hot history: a type code, how many times it
 * entered the hot list, and the latest such time. The type code is stored as received and not
 * interpreted here.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 热门历史中一类的统计：类型、进入热门的次数和最近时间。
 */
public class HotHistoryCount extends MicroblogBaseType {

    private static final long serialVersionUID = 89933254266459652L;

    @JsonProperty("type")
    private int type;

    /**
     * Count of times this type entered the hot list; 0 when the JSON omits it.
     */
    @JsonProperty("value")
    private int value;

    @JsonProperty("latest_time")
    private long latestTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }
}
