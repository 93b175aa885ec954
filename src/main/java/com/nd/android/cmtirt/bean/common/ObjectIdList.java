/*
 * A counted list of object ids read from JSON "count" and "items". Count is kept as the server
 * sends it and is not checked against the size of items, which is null when the key is missing.
 */
package com.nd.android.cmtirt.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.List;

/**
 * 对象 id 列表。
 */
public class ObjectIdList extends CmtIrtBaseType {

    private static final long serialVersionUID = 8117378101458031L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<String> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
