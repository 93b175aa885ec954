/*
 * The result of opening a package: the list of items received, read from "items"; the list is null
 * if that key is missing.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 打开礼包的结果：得到的物品
 */
public class ReturnItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<Item> items;

    public ReturnItem() {
    }

    public List<Item> getItems() {
        return items;
    }
}
