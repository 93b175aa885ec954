/*
 * Holds the money figures of one order as read from or written to JSON by Jackson, with each field
 * bound to a fixed snake_case key through @JsonProperty. It has no logic beyond plain getters and
 * setters, and it implements Serializable so instances can be passed whole between components.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * [订单]金额信息
 */
public class OrderAmountInfo implements Serializable{

    /**
     * Shares this value with the other order beans; changing it makes instances serialized under
     * the old value unreadable.
     */
    private static final long serialVersionUID = -215452964666584689L;

    // 币种
    @JsonProperty("currency")
    private String currency;

    // 应付款金额
    @JsonProperty("amount")
    private double amount;

    // 商品总价格
    @JsonProperty("goods_amount")
    private double goodsAmount;

    // 节省的金额
    @JsonProperty("save_amount")
    private double saveAmount;

   //原始商品价格
    @JsonProperty("new_goods_amount")
    private double newGoodsAmount;

    public OrderAmountInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    /**
     * This is a primitive double, so a missing amount key reads as 0.0 rather than null.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(double saveAmount) {
        this.saveAmount = saveAmount;
    }

    public double getNewGoodsAmount() {
        return newGoodsAmount;
    }

    public void setNewGoodsAmount(double newGoodsAmount) {
        this.newGoodsAmount = newGoodsAmount;
    }

}
