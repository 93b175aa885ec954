/*
 * One after-sale record, filled by Jackson from the JSON keys named on the fields. Status is the
 * only field with a setter, so it is the only value callers can change after parsing.
 */
package com.nd.android.aftersalesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一条售后记录
 */
public class AfterSaleInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized records readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("type")
    private int type;

    @JsonProperty("status")
    private int status;

    @JsonProperty("create_time")
    private long createTime;

    /**
     * Both amounts are doubles, so sums of them can carry binary rounding.
     */
    @JsonProperty("order_amount")
    private double orderAmount;

    @JsonProperty("amount")
    private double amount;

    public AfterSaleInfo() {
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getAmount() {
        return amount;
    }
}
