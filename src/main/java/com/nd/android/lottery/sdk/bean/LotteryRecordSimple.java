/*
 * Holds a short lottery record. Jackson fills it from the JSON keys id, uid and create_dt through
 * the no-argument constructor and the field annotations; the class exposes only getters.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 抽奖记录的摘要（中奖者和时间）
 */
public class LotteryRecordSimple implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private long id;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("create_dt")
    private long create_dt;

    public LotteryRecordSimple() {
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getCreate_dt() {
        return create_dt;
    }
}
