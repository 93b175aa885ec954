/*
 * The result of placing an order, read from JSON: the new "order_id" and a "charge" string. Both
 * are null when their key is absent, and Jackson sets the annotated fields directly because there
 * are no setters.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 下单结果
 */
public class OrderPostResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("charge")
    private String charge;

    public OrderPostResult() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCharge() {
        return charge;
    }
}
