package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Answers the roles of a group ("gid") for another component: a list of {id, name}.
 */
public class ReceiveEvent_GetGroupRoles extends ReceiveEvent_Base {

    private static final String HANDLE_GET_GROUP_ROLES = "getGroupRoles";

    public ReceiveEvent_GetGroupRoles() {
        super("", HANDLE_GET_GROUP_ROLES, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        // result is false for a missing gid or a failed lookup. With a missing gid roles is
        // absent; after a failure it holds whatever was built before it.
        MapScriptable result = new MapScriptable();
        if (par == null || par.get("gid") == null) {
            result.put("result", false);
            return result;
        }
        List<Map<String, Object>> roles = new ArrayList<>();
        try {
            // toBlocking waits on the calling thread. An observable that completes without a value
            // gives an empty list, not null.
            List<RoleInfo> infos = GroupRoleManager.INSTANCE.getGroupRolesObservable(context, par.get("gid").toString())
                    .toBlocking().firstOrDefault(new ArrayList<RoleInfo>());
            for (RoleInfo info : infos) {
                Map<String, Object> role = new HashMap<>();
                role.put("id", info.getId());
                role.put("name", info.getName());
                roles.add(role);
            }
            result.put("result", true);
        } catch (RuntimeException e) {
            result.put("result", false);
        }
        result.put("roles", roles);
        return result;
    }
}
