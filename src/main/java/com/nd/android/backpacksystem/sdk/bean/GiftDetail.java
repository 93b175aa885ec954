/*
 * Jackson-bound gift entry giving an item id, its type id, the type id of its content and an
 * amount. ignoreUnknown lets extra JSON keys pass without failing the parse.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftDetail {

    @JsonProperty("item_id")
    private int itemId;

    @JsonProperty("item_type_id")
    private int itemTypeId;

    /**
     * Kept separate from item_type_id. Like the other int fields, it stays 0 when its key is
     * absent.
     */
    @JsonProperty("content_item_type_id")
    private int contentItemTypeId;

    @JsonProperty("amount")
    private int amount;

    public GiftDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public int getContentItemTypeId() {
        return contentItemTypeId;
    }

    public void setContentItemTypeId(int contentItemTypeId) {
        this.contentItemTypeId = contentItemTypeId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
