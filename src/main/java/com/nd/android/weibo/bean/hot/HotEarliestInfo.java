/*
 * Jackson-mapped earliest time point that the hot history allows choosing, read from the value
 * field; it stays 0 when the field is absent.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 热门历史中可选的最早时间点。
 */
public class HotEarliestInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 81895445265021784L;

    @JsonProperty("value")
    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
