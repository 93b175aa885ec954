/*
 * Maps a JSON object whose "items" array holds role entries, each with a numeric role_id and a
 * role_name. Unknown fields are ignored at both levels.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 用户在项目中的角色列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRoles implements Serializable {

    /**
     * Null when the response has no "items" field, so callers need to check before iterating.
     */
    @JsonProperty("items")
    private List<UserRole> items;

    public List<UserRole> getItems() {
        return items;
    }

    public void setItems(List<UserRole> items) {
        this.items = items;
    }

    /**
     * Static nested, so Jackson can create entries without an outer instance. roleId defaults to 0
     * when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserRole implements Serializable {

        @JsonProperty("role_id")
        private long roleId;

        @JsonProperty("role_name")
        private String roleName;

        public long getRoleId() {
            return roleId;
        }

        public void setRoleId(long roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
