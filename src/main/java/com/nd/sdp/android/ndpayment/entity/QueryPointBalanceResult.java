/*
 * Jackson bean holding the balance under the key "num", ignoring unknown keys.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's balance in a point channel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPointBalanceResult implements Serializable {

    /**
     * Kept as a String and null when the key is absent; readers must parse it themselves.
     */
    @JsonProperty("num")
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
