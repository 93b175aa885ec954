/*
 * Holds a page of cart lines as CartInfo objects under "items"; the paging count and the is_end
 * flag come from BaseListBean.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 购物车商品列表 信息
 */
public class CartList extends BaseListBean {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("items")
    private List<CartInfo> items;

    public CartList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CartInfo> getItems() {
        return items;
    }

    /**
     * Stores the given list reference as-is, so later changes by the caller show through getItems.
     */
    public void setItems(List<CartInfo> items) {
        this.items = items;
    }
}
