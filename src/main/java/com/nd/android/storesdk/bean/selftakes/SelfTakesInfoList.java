/*
 * Holds one page of self-pickup point results that Jackson fills from JSON: the "count" key goes
 * to count and the "items" array becomes a list of SelfTakesInfo. The class is Serializable, so
 * the whole page can be passed between components.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 自提点列表
 */
public class SelfTakesInfoList implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<SelfTakesInfo> items;

    public SelfTakesInfoList() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SelfTakesInfo> getItems() {
        return items;
    }

    public void setItems(List<SelfTakesInfo> items) {
        this.items = items;
    }

}
