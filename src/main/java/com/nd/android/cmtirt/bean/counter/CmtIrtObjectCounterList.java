/*
 * The counts for a batch of objects, with a total from "count" and one CmtIrtObjectCounter per
 * entry in "items". Count is not checked against the list size, and items is null when the key is
 * absent.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.ArrayList;

/**
 * 对象计数列表：按 id 批量查询的计数结果。
 */
public class CmtIrtObjectCounterList extends CmtIrtBaseType {

    private static final long serialVersionUID = 66188280239812344L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private ArrayList<CmtIrtObjectCounter> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(ArrayList<CmtIrtObjectCounter> items) {
        this.items = items;
    }
}
