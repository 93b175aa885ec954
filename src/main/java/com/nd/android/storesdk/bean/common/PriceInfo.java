/*
 * Holds a price in one currency read from JSON: currency code, new price and VIP price. The prices
 * are primitive doubles, so missing ones read as 0.0; StoreGoodsItemView shows the new price with
 * its currency.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一种币种的价格
 */
public class PriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("currency")
    private String currency;

    @JsonProperty("new_price")
    private double newPrice;

    @JsonProperty("vip_price")
    private double vipPrice;

    public PriceInfo() {
    }

    public String getCurrency() {
        return currency;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }
}
