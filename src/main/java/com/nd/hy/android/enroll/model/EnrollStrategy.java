/*
 * Jackson bean with price, goods_id and type; unknown keys are ignored. price is a double and type
 * an int code, and both are 0 when their keys are missing. This class gives no meaning to the type
 * values.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How enrolling in a unit is paid: the price and the goods it is sold as.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollStrategy implements Serializable {

    @JsonProperty("price")
    private double price;
    @JsonProperty("goods_id")
    private String goodsId;
    @JsonProperty("type")
    private int type;

    public EnrollStrategy() {
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
