/*
 * Holds a page of receipt addresses: the "items" array becomes ReceiptAddressInfo objects, while
 * the count and is_end paging values come from BaseListBean.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 订单地址列表信息
 */
public class ReceiptAddressInfoList extends BaseListBean {
	/**
	 * Fixed serialization stream id; changing it makes earlier Java-serialized copies of this
	 * class unreadable.
	 */
	private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("items")
    private List<ReceiptAddressInfo> items;

    public ReceiptAddressInfoList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ReceiptAddressInfo> getItems() {
        return items;
    }

    public void setItems(List<ReceiptAddressInfo> items) {
        this.items = items;
    }
}
