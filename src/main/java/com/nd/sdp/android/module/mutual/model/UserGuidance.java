/*
 * Per-user guidance flags read from JSON: a user id and a list of items, each pairing a string key
 * with a boolean. The empty constructors let Jackson build both the outer object and every nested
 * item.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserGuidance {
    @JsonProperty("user_id")
    private Long userId; //用户ID
    @JsonProperty("user_guidances")
    private List<Item> userGuidances;//显示信息

    public UserGuidance() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<Item> getUserGuidances() {
        return userGuidances;
    }

    public void setUserGuidances(List<Item> userGuidances) {
        this.userGuidances = userGuidances;
    }

    /**
     * Items信息
     */
    public static class Item {
        @JsonProperty("item_key")
        private String itemKey;
        @JsonProperty("item_value")
        private boolean itemValue;

        public Item() {
        }

        public String getItemKey() {
            return itemKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public boolean isItemValue() {
            return itemValue;
        }

        public void setItemValue(boolean itemValue) {
            this.itemValue = itemValue;
        }
    }
}
