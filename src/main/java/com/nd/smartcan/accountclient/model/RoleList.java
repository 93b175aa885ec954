/*
 * Wraps the items array of a role response for Jackson; unknown keys are dropped.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.core.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的 {"items":[...]} 列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class RoleList {

    @JsonProperty("items")
    private List<Role> mItems = new ArrayList<Role>();

    @JsonIgnore
    public List<Role> getItems() {
        // Null-safe: a null items value, from JSON or setItems, yields a new empty list on each
        // call, so anything added to that list is lost.
        return mItems == null ? new ArrayList<Role>() : mItems;
    }

    @JsonIgnore
    public void setItems(List<Role> items) {
        mItems = items;
    }
}
