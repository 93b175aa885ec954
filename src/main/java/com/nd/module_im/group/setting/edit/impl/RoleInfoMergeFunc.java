/*
 * Map function inside RoleFetchFunc that stores the fetched RoleInfo under group_member_role_info
 * in the params map it was built with and returns that map, so each step works on one shared
 * mutable map.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Func1;

class RoleInfoMergeFunc implements Func1<RoleInfo, Map<String, Object>> {
    final RoleFetchFunc parent;
    final Map params;
    RoleInfoMergeFunc(RoleFetchFunc parent, Map params) {
        this.parent = parent;
        this.params = params;
    }

    @Override
    public Map<String, Object> call(RoleInfo roleInfo) {
        return attachRole(roleInfo);
    }

    public Map<String, Object> attachRole(RoleInfo roleInfo) {
        params.put("group_member_role_info", roleInfo);
        return params;
    }
}
