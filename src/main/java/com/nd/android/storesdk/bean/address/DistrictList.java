/*
 * Carries one district-list response decoded by Jackson: the JSON "total" as an int and the
 * "items" array as DistrictInfo objects. It stands alone, without BaseListBean's count and is_end.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 区域列表
 */
public class DistrictList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<DistrictInfo> items;

    /**
     * If a key is missing from the JSON, total stays 0 and items stays null.
     */
    public DistrictList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DistrictInfo> getItems() {
        return items;
    }

    public void setItems(List<DistrictInfo> items) {
        this.items = items;
    }
}
