/*
 * Holds one page of goods categories read from JSON by Jackson. The "items" array fills the list,
 * and any other list fields come from BaseListBean.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类列表
 */
public class CategoryInfoList extends BaseListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private ArrayList<CategoryInfo> items;

    public CategoryInfoList() {
    }

    /**
     * Returns the stored list itself, not a copy. It is null when the JSON had no "items".
     */
    public ArrayList<CategoryInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<CategoryInfo> items) {
        this.items = items;
    }
}
