/*
 * Result of a balance payment, read from JSON by Jackson under the @JsonProperty keys. There are
 * getters only, so Jackson fills the annotated private fields directly; a missing key leaves false
 * or 0. Serializable, so it can be put in a Bundle.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 余额支付的结果：成功、密码错误（剩余次数）或锁定（剩余时间）
 */
public class PayOrderResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("lock")
    private boolean lock;

    @JsonProperty("remain_time")
    private int remain_time;

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("pass")
    private boolean pass;

    @JsonProperty("left_times")
    private int left_times;

    public PayOrderResultInfo() {
    }

    public boolean isLock() {
        return lock;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isPass() {
        return pass;
    }

    public int getLeft_times() {
        return left_times;
    }
}
