/*
 * Represents one cart line: the JSON "quantity" and a nested "goods_info" object that Jackson
 * decodes as GoodsSummaryInfo. The class is Java-serializable, so the nested goods object must be
 * serializable too for the whole line to be written out.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 购物车商品信息项
 */
public class CartInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * Defaults to 0 if the key is absent; no range check is made here.
     */
    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("goods_info")
    private GoodsSummaryInfo goodsInfo;

    public CartInfo() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GoodsSummaryInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsSummaryInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
