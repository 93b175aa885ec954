/*
 * Jackson-bound mapping from five channel-type keys to arrays of PayChannelItem, with a getter and
 * setter for each key. These are the same keys that getSupportPointChannel reads from an untyped
 * map when it decides whether gold or guard coin is supported.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可用的租户支持渠道信息对象
 */
public class PayChannelListObject {

    /**
     * Each array stays null, not empty, when its key is missing from the JSON, so callers must
     * test for null as well as for length zero.
     */
    @JsonProperty("CHANNEL_EMONEY")
    private PayChannelItem[] CHANNEL_EMONEY;

    @JsonProperty("CHANNEL_CASH")
    private PayChannelItem[] CHANNEL_CASH;

    /**
     * An empty or missing gold list is what makes a CHANNEL_GOLD payment count as not supported.
     */
    @JsonProperty("CHANNEL_GOLD")
    private PayChannelItem[] CHANNEL_GOLD;

    @JsonProperty("CHANNEL_GUARDCOIN")
    private PayChannelItem[] CHANNEL_GUARDCOIN;

    @JsonProperty("CHANNEL_EMONEY_RMB")
    private PayChannelItem[] CHANNEL_EMONEY_RMB;

    public PayChannelListObject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PayChannelItem[] getCHANNEL_EMONEY() {
        return CHANNEL_EMONEY;
    }

    public void setCHANNEL_EMONEY(PayChannelItem[] CHANNEL_EMONEY) {
        this.CHANNEL_EMONEY = CHANNEL_EMONEY;
    }

    public PayChannelItem[] getCHANNEL_CASH() {
        return CHANNEL_CASH;
    }

    public void setCHANNEL_CASH(PayChannelItem[] CHANNEL_CASH) {
        this.CHANNEL_CASH = CHANNEL_CASH;
    }

    public PayChannelItem[] getCHANNEL_GOLD() {
        return CHANNEL_GOLD;
    }

    public void setCHANNEL_GOLD(PayChannelItem[] CHANNEL_GOLD) {
        this.CHANNEL_GOLD = CHANNEL_GOLD;
    }

    public PayChannelItem[] getCHANNEL_GUARDCOIN() {
        return CHANNEL_GUARDCOIN;
    }

    public void setCHANNEL_GUARDCOIN(PayChannelItem[] CHANNEL_GUARDCOIN) {
        this.CHANNEL_GUARDCOIN = CHANNEL_GUARDCOIN;
    }

    public PayChannelItem[] getCHANNEL_EMONEY_RMB() {
        return CHANNEL_EMONEY_RMB;
    }

    public void setCHANNEL_EMONEY_RMB(PayChannelItem[] CHANNEL_EMONEY_RMB) {
        this.CHANNEL_EMONEY_RMB = CHANNEL_EMONEY_RMB;
    }


}
