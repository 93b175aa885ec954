/*
 * Users suggested as flower recipients, kept as two lists of uids read from "items" and "users".
 * Either list is null when its key is missing, and each setter replaces a whole list rather than
 * merging into it.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 送花推荐的对象
 */
public class SendTargetUsers implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<Long> items;

    /** 按策略推荐的用户 */
    @JsonProperty("users")
    private List<Long> users;

    public SendTargetUsers() {
    }

    /** 随机推荐的用户 */
    public List<Long> getItems() {
        return items;
    }

    public void setItems(List<Long> items) {
        this.items = items;
    }

    /** 按策略推荐的用户 */
    public List<Long> getUsers() {
        return users;
    }

    public void setUsers(List<Long> users) {
        this.users = users;
    }
}
