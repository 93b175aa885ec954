/*
 * Paged list bean that adds nothing to BaseListBean, so decoding it keeps only the count and
 * is_end values.
 */
package com.nd.android.storesdk.bean.goods;

import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 商品附加信息 列表
 */
public class GoodsAdditionList<GoodsAdditionInfo> extends BaseListBean {
    public GoodsAdditionList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
