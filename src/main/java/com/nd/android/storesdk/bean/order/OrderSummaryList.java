/*
 * Holds one page of order summaries read from JSON. The "items" array fills the list, and the
 * other list fields come from BaseListBean.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单摘要列表
 */
public class OrderSummaryList extends BaseListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private ArrayList<OrderSummary> items;

    public OrderSummaryList() {
    }

    /**
     * Returns the stored list, not a copy. It is null when "items" was absent.
     */
    public ArrayList<OrderSummary> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderSummary> items) {
        this.items = items;
    }
}
