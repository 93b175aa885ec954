/*
 * Jackson reads an order's id and status from the gateway response, skipping unknown keys.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The latest state of an order; status 1 means paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayOrder implements Serializable {

    @JsonProperty("order_id")
    private String orderId;
    /**
     * A primitive int, so a response without a status reads as 0. That is not 1, so the order
     * counts as unpaid.
     */
    @JsonProperty("status")
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
