/*
 * Read-only JSON model of one bill summary line. Jackson fills channel and amount from the
 * same-named keys, and callers read them through the two getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单汇总的一项（收入或支出）
 */
public class BillNoDetailSumItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("channel")
    private String channel;

    /**
     * The amount stays a string exactly as received, so no rounding happens here, and callers
     * parse it before doing arithmetic.
     */
    @JsonProperty("amount")
    private String amount;

    public BillNoDetailSumItem() {
    }

    public String getChannel() {
        return channel;
    }

    public String getAmount() {
        return amount;
    }
}
