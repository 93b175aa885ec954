/*
 * A page of after-sale records: the entries come from the JSON "items" array, and the list fields
 * shared with other lists come from BaseListBean. Items stays null when the key is absent, so
 * callers should check it.
 */
package com.nd.android.aftersalesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 售后记录列表
 */
public class AfterSaleList extends BaseListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private ArrayList<AfterSaleInfo> items;

    public AfterSaleList() {
    }

    public ArrayList<AfterSaleInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<AfterSaleInfo> items) {
        this.items = items;
    }
}
