/*
 * Serializable pair of one AfterSaleInfo and its OrderDetail, kept together as a single list row.
 * Either part may be null, since the no-argument constructor sets neither and the setters accept
 * any value.
 */
package com.nd.android.store.view.bean;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *
 * A list item pairing after-sale info with its order detail
 */
public class AfterSaleListItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -215452964666584689L;
    private AfterSaleInfo saleInfo;
    private OrderDetail orderDetail;

    public AfterSaleListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AfterSaleListItem(AfterSaleInfo info, OrderDetail detail) {
        saleInfo = info;
        orderDetail = detail;
    }

    public AfterSaleInfo getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(AfterSaleInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
