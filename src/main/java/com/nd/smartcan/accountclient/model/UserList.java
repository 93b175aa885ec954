/*
 * Wraps the items array of a user response for Jackson; unknown keys are dropped.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的 {"items":[...]} 列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserList {

    @JsonProperty("items")
    private List<User> mItems = new ArrayList<User>();

    @JsonIgnore
    public List<User> getItems() {
        // A null items value, from JSON or setItems, gives a new empty list per call, so callers
        // can iterate without a null check, but additions to that list are not kept.
        return mItems == null ? new ArrayList<User>() : mItems;
    }

    @JsonIgnore
    public void setItems(List<User> items) {
        mItems = items;
    }
}
