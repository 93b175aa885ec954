/*
 * One backpack item as read from JSON, also exposing its type id through ItemTypeIdentifiable.
 * Only itemId and amount have setters; every other field is set by Jackson alone.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 背包中的一件物品：所属类型、数量、兑换码和有效期
 */
public class Item implements Serializable, ItemTypeIdentifiable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("item_id")
    private int itemId;

    @JsonProperty("item_type_id")
    private int itemTypeId;

    @JsonProperty("amount")
    private int amount;

    @JsonProperty("code")
    private String code;

    @JsonProperty("expire_enable")
    private int expireEnable;

    /**
     * A long, so time values beyond the int range fit.
     */
    @JsonProperty("expire_time")
    private long expireTime;

    public Item() {
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Changes only this object; nothing here writes the new amount back to the server.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public int getExpireEnable() {
        return expireEnable;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
