/*
 * Serializable payment record whose only field, channel, Jackson maps from the JSON key "channel".
 */
package com.nd.paysdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一次支付的凭据信息
 */
public class ChargeInfo implements Serializable {

    /**
     * Fixed version id, so serialized forms stay readable while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("channel")
    private String channel;

    public ChargeInfo() {
    }

    public String getChannel() {
        return channel;
    }
}
