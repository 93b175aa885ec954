/*
 * Jackson bean for the member uids of a follow group: a count under "count" and the uids under
 * "items".
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * 关注人分组中的成员 uid 列表。
 */
public class MicroblogGroupUserList extends MicroblogBaseType {

    private static final long serialVersionUID = 59536747198329399L;

    /**
     * Read independently of the list, and nothing here keeps it equal to items.size().
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<Long> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Long> getItems() {
        return items;
    }

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
