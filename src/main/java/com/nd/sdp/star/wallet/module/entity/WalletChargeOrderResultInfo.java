/*
 * Read-only JSON model of a top-up order result. Jackson fills order_id and payment_channel, and
 * both are kept as strings exactly as received.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 充值下单的结果
 */
public class WalletChargeOrderResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("payment_channel")
    private String payment_channel;

    public WalletChargeOrderResultInfo() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_channel() {
        return payment_channel;
    }
}
