/*
 * Jackson bean for the point payment answer, ignoring unknown keys.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer of a point payment: whether the order was paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointPayResultInfo implements Serializable {

    /**
     * A missing "result" key leaves the primitive false, so such an answer reads as not paid.
     */
    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
