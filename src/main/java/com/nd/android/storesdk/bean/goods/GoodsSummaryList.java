/*
 * Holds a page of goods summaries: "items" becomes GoodsSummaryInfo objects and "version" becomes
 * a string, alongside BaseListBean's count and is_end. The version string is stored as sent and is
 * never compared here.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 商品信息摘要 列表
 */
public class GoodsSummaryList extends BaseListBean {
    /**
     * The JSON key "version" maps to mVersionID, so renaming the field does not change the wire
     * name.
     */
    @JsonProperty("version")
    private String mVersionID;

    @JsonProperty("items")
    private List<GoodsSummaryInfo> mItems;

    public GoodsSummaryList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVersionID() {
        return mVersionID;
    }

    public void setVersionID(String versionID) {
        this.mVersionID = versionID;
    }

    public List<GoodsSummaryInfo> getItems() {
        return mItems;
    }

    public void setItems(List<GoodsSummaryInfo> items) {
        this.mItems = items;
    }

}
