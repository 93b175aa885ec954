/*
 * Holds one SKU of a product read from JSON: its id, inventory, attribute list and one price entry
 * per currency.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品的一个规格：属性、库存和各币种价格
 */
public class SkuInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    /**
     * A primitive int, so a missing inventory reads as 0.
     */
    @JsonProperty("inventory")
    private int inventory;

    /**
     * The lists stay null when the JSON lacks them, so readers check for null and empty, as
     * StoreGoodsItemView does before taking the first price.
     */
    @JsonProperty("attributes")
    private ArrayList<AttributeInfo> attributes;

    @JsonProperty("price")
    private ArrayList<PriceInfo> price;

    public SkuInfo() {
    }

    public String getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public ArrayList<AttributeInfo> getAttributes() {
        return attributes;
    }

    public ArrayList<PriceInfo> getPrice() {
        return price;
    }
}
