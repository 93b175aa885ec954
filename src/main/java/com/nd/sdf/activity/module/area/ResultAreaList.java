/*
 * One page of areas parsed by Jackson, ignoring unknown keys. hasData reports whether this page
 * carries any items.
 */
package com.nd.sdf.activity.module.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;

import java.util.List;

/**
 * 一页地域："count" 为总数，"items" 为本页地域
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultAreaList extends ActAbsCollectionResult {

    /**
     * The total across all pages, so it can exceed the size of list.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<Area> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }

    @Override
    public boolean hasData() {
        // False for a missing or empty items array, whatever count says.
        return list != null && !list.isEmpty();
    }
}
