/*
 * Jackson fills the private user_amount field directly since it has no setter; a missing key
 * leaves the count at 0, and unknown keys are ignored.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 人数统计结果 {"user_amount":n}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserAmount {

    @JsonProperty("user_amount")
    private long mAmount;

    @JsonIgnore
    public long getUserAmount() {
        return mAmount;
    }
}
