/*
 * Jackson-bound wrapper whose only content is the payment_channel object, which groups the
 * available channel entries by channel type.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可用的租户支持渠道信息对象
 */
public class PayChannelList {

    /**
     * Stays null when the response has no payment_channel key.
     */
    @JsonProperty("payment_channel")
    private PayChannelListObject payment_channel;

    public PayChannelList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PayChannelListObject getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(PayChannelListObject payment_channel) {
        this.payment_channel = payment_channel;
    }

}
