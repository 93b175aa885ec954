/*
 * Jackson bean for a payment order: order_id, status and amount, with unknown keys ignored.
 * Missing numeric keys leave status at 0 and amount at 0.0, so a zero cannot tell an absent value
 * from a real one. amount is a double, so decimal sums may not be exact.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's payment order for an enrollment, if one was placed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollPayOrder implements Serializable {

    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("status")
    private int status;
    @JsonProperty("amount")
    private double amount;

    public EnrollPayOrder() {
    }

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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
