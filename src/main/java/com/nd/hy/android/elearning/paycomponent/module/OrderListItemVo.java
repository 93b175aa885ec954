/*
 * Jackson maps the snake_case JSON keys to these fields and skips any other keys. A key missing
 * from the JSON leaves its String field null and leaves status at 0.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One paid order of the user, as listed on the order list page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListItemVo implements Serializable {

    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("order_no")
    private String orderNo;
    @JsonProperty("name")
    private String name;
    /**
     * Kept as the String the server sends, ready for display; this class does no number formatting
     * or arithmetic on it.
     */
    @JsonProperty("display_amount")
    private String displayAmount;
    /**
     * Kept as the server's String; it is not parsed into a date here.
     */
    @JsonProperty("pay_time")
    private String payTime;
    /**
     * A primitive int, so an order whose JSON has no status reads as 0.
     */
    @JsonProperty("status")
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
