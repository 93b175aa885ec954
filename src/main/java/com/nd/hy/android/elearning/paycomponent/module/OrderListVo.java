/*
 * One response of the order list request: the orders in items, the total and the user's id.
 * Jackson reads it and skips unknown keys. It extends BaseModel and is Serializable.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListVo extends BaseModel implements Serializable {

    /**
     * Null when the JSON has no items key, so callers must check it before iterating.
     */
    @JsonProperty("items")
    private List<OrderListItemVo> items;
    /**
     * 0 when the JSON has no total key.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("user_id")
    private String userId;

    public List<OrderListItemVo> getItems() {
        return items;
    }

    public void setItems(List<OrderListItemVo> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
