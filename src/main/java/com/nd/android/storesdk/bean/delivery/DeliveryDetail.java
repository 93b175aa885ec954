/*
 * Holds an order's delivery data read from JSON: receiver name, phone, address and delivery trace,
 * all as strings with getters only.
 */
package com.nd.android.storesdk.bean.delivery;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单的收货和物流信息
 */
public class DeliveryDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("consignee")
    private String consignee;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("address")
    private String address;

    /**
     * The trace is kept as the raw delivery_trace string, with no parsing.
     */
    @JsonProperty("delivery_trace")
    private String deliveryTrace;

    public DeliveryDetail() {
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDeliveryTrace() {
        return deliveryTrace;
    }
}
