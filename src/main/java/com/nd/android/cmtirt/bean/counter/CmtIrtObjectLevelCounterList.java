/*
 * A list of per-level object counts, a total read from "count" and entries from "items". The total
 * is not checked against the list size, and items is null when the key is missing.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import java.util.ArrayList;

/**
 * 对象按级别计数的列表。
 */
public class CmtIrtObjectLevelCounterList extends CmtIrtBaseType {

    private static final long serialVersionUID = 12558685701860318L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private ArrayList<CmtIrtObjectLevelCounter> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<CmtIrtObjectLevelCounter> getItems() {
        return items;
    }

    public void setItems(ArrayList<CmtIrtObjectLevelCounter> items) {
        this.items = items;
    }
}
