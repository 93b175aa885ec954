/*
 * Holds a page of goods tags: "items" becomes GoodsTagInfo objects, and the count and is_end
 * values come from BaseListBean.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 标签 列表
 */

public class TagsInfoList extends BaseListBean {
    @JsonProperty("items")
    private List<GoodsTagInfo> items;

    public TagsInfoList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GoodsTagInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference; setting null leaves getItems returning null.
     */
    public void setItems(List<GoodsTagInfo> items) {
        this.items = items;
    }
}
