/*
 * One currency's price within an order, read from the "currency" and "new_price" JSON keys.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单中一种币种的价格
 */
public class OrderPriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("currency")
    private String currency;

    /**
     * Primitive, so a missing "new_price" reads as 0.0 and cannot be told apart from a real zero
     * price.
     */
    @JsonProperty("new_price")
    private double newPrice;

    public OrderPriceInfo() {
    }

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }
}
