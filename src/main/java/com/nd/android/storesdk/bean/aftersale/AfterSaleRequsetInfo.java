/*
 * Carries an after-sale request to be sent as JSON: order, goods and SKU ids, amount, reason,
 * explanation, type, express and express number. It has setters only, so Jackson reads the
 * annotated fields directly when writing it.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 售后（退款、换货）申请
 */
public class AfterSaleRequsetInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("goods_id")
    private String goods_id;

    /**
     * Boxed types, so the SKU id and the amount can be left null, unlike type, which stays 0 until
     * it is set.
     */
    @JsonProperty("sku_id")
    private Long sku_id;

    @JsonProperty("amount")
    private Double amount;

    @JsonProperty("reason")
    private String reason;

    @JsonProperty("explanation")
    private String explanation;

    /**
     * A plain int; the meaning of its values is not defined in this class.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("express")
    private String express;

    @JsonProperty("express_number")
    private String express_number;

    public AfterSaleRequsetInfo() {
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }
}
