/*
 * Generic JSON page holding a total count and a typed item list, each filled by Jackson from the
 * key named on its field; FlowerRankList fixes the element type.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BaseDataList<T> {

    @JsonProperty(value = "count")
    private int mCount;

    @JsonProperty(value = "items")
    private List<T> mItems;

    public BaseDataList() {
        // Boolean.FALSE unboxes to false, so this body never runs and the fields keep their
        // defaults.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        this.mCount = pCount;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> pItems) {
        this.mItems = pItems;
    }

}
