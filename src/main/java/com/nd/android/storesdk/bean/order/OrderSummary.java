/*
 * Holds one order entry of an OrderSummaryList, read from JSON by Jackson. It uses the same keys
 * as OrderDetail without "ship_fee" and "aftersale_flag". Fields are read-only except status,
 * which setStatus may overwrite. Absent primitive keys read as 0, and absent objects or lists stay
 * null.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.delivery.DeliveryDetail;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单摘要
 */
public class OrderSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("type")
    private int type;

    @JsonProperty("status")
    private int status;

    @JsonProperty("pickup_type")
    private int pickupType;

    /**
     * 0 when "create_time" is missing.
     */
    @JsonProperty("create_time")
    private long createTime;

    @JsonProperty("goods")
    private ArrayList<OrderGoodsInfo> goodsList;

    @JsonProperty("total")
    private ArrayList<OrderAmountInfo> total;

    @JsonProperty("delivery")
    private DeliveryDetail delivery;

    @JsonProperty("self_take")
    private OrderSelfTakeInfo selfTake;

    @JsonProperty("pay")
    private PayInfo payInfo;

    public OrderSummary() {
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

    /**
     * Lets code change the status held in memory, for example after acting on an order, without
     * reloading it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPickupType() {
        return pickupType;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this summary.
     */
    public ArrayList<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public ArrayList<OrderAmountInfo> getTotal() {
        return total;
    }

    public DeliveryDetail getDelivery() {
        return delivery;
    }

    public OrderSelfTakeInfo getSelfTake() {
        return selfTake;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }
}
