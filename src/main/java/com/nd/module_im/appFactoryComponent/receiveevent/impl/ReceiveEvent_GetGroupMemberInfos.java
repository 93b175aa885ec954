/*
 * Returns the members of one group with their uid, grade and role id, together with the group's
 * role definitions. getGroupMemberCount validates the gid and finds the group in the local cache
 * or through getGroup. When the network is up it refreshes the members from the server, then reads
 * all members from the database. result shapes every reply with retCode, retMsg, gMemberInfos and
 * roleInfos. Role definitions come from a blocking wait on the first item of GroupRoleManager's
 * observable, so the whole call runs synchronously and lasts at least as long as that lookup.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 根据群编号获取群成员编号和角色
 */
public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_GET_GROUP_MEMBER = "im_event_query_group_members";
    private static final String DISPOSE_GET_GROUP_MEMBER = "getGroupMember";

    private static final String PARAM_KEY_GID = "gid";


    private static final String RESULT_KEY_MEMBER_INFOS = "gMemberInfos";
    private static final String RESULT_KEY_UID = "uid";
    private static final String RESULT_KEY_ROLE = "role";

    private static final String RESULT_KEY_RESULT_MSG = "retMsg";
    private static final String RESULT_KEY_RESULT_CODE = "retCode";
    private static final String RESULT_KEY_ROLE_ID = "roleId";
    /**
     * Holds the same key string as RESULT_KEY_ROLE_ID; one is used for member entries and the
     * other for role entries.
     */
    private static final String RESULT_KEY_ROLEID = "roleId";

    private static final String RESULT_KEY_ROLEINFOS = "roleInfos";
    private static final String RESULT_KEY_ROLENAME = "roleName";
    private static final String RESULT_KEY_ROLE_PERMISSION = "permission";

    private static final int SUCCESS = 0;
    private static final int FAILD = -1;
    public ReceiveEvent_GetGroupMemberInfos() {
        super(EVENT_GET_GROUP_MEMBER, DISPOSE_GET_GROUP_MEMBER, true);
    }

    /**
     * A null members list gives an empty gMemberInfos list. roleInfos is requested on every path,
     * including failures, so an exception from the role lookup propagates out of this method.
     */
    private  MapScriptable result(Context context, String gid, int retCode, String msg, ArrayList<GroupMember> members){
        MapScriptable result =new MapScriptable();
        result.put(RESULT_KEY_RESULT_CODE, retCode);
        result.put(RESULT_KEY_RESULT_MSG, msg);
        ArrayList<HashMap> listMember = new ArrayList<>();
        if (null != members) {
            for (GroupMember member : members) {
                HashMap item = new HashMap();
                item.put(RESULT_KEY_UID, member.getUri());
                item.put(RESULT_KEY_ROLE, String.valueOf(member.getGrade()));
                item.put(RESULT_KEY_ROLE_ID, String.valueOf(member.getRoleId()));
                listMember.add(item);
            }
        }
        result.put(RESULT_KEY_MEMBER_INFOS, listMember);

        // toBlocking().first() blocks the calling thread until the observable emits. It throws if
        // the observable errors or completes without emitting.
        result.put(RESULT_KEY_ROLEINFOS, getRoleInfoList(GroupRoleManager.INSTANCE.getGroupRolesObservable(context, gid).toBlocking().first()));
        return result;
    }

    /**
     * 将群角色信息转换为键值列表，角色数不大于1时返回空列表
     *
     * @param roleInfos 群角色信息
     * @return 群角色的编号、名称和权限列表
     */
    private List<Map<String, String>> getRoleInfoList(List<RoleInfo> roleInfos) {
        List<Map<String, String>> infoList = new ArrayList<>();
        // With two roles, both are listed, each with its id converted to text. With exactly one
        // role, the list stays empty even though a role exists.
        if (roleInfos != null && roleInfos.size() > 1) {
            for (RoleInfo roleInfo : roleInfos) {
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put(RESULT_KEY_ROLEID, roleInfo.getId() + "");
                infoMap.put(RESULT_KEY_ROLENAME, roleInfo.getName());
                infoMap.put(RESULT_KEY_ROLE_PERMISSION, getPermListString(roleInfo.getPermList()));
                infoList.add(infoMap);
            }
        }
        return infoList;
    }

    private String getPermListString(List<String> permList) {
        String str = "";
        if (permList != null && permList.size() > 0) {
            for (int i = 0; i < permList.size(); i++) {
                // Joins the permissions with commas and no trailing comma; for example,
                // ["a","b","c"] gives "a,b,c", and null or empty input gives "".
                str = (i == permList.size() - 1) ? str + permList.get(i) : str + permList.get(i) + ",";
            }
        }
        return str;
    }

    private  MapScriptable getGroupMemberCount(Context context, MapScriptable param){
        MapScriptable result = null;
        String gid = (String) param.get(PARAM_KEY_GID);
        // The reply for an empty gid is built outside the try block, so a failure in its role
        // lookup reaches the caller.
        if(TextUtils.isEmpty(gid)){
            Logger.w("ReceiveEvent_GetGroupMemberInfos", "gid is empty");
            result = result(context, gid, FAILD, "gid is empty", null);
            return result;
        }

        try {
            long gidLong = Long.parseLong(gid);
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gidLong);
            if(group == null){
                group = _IMManager.instance.getMyGroups().getGroup(gidLong);
            }
            if(group == null){
                result = result(context, gid, FAILD, "group is not exist", null);
            }else{
                // The server refresh is best effort. Its failure is only printed, and members are
                // then read from whatever the database holds.
                if (NetWorkUtils.isNetworkAvaiable(context)) {
                    try {
                        _IMManager.instance.getMyGroups().updateGroupMember(gidLong);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<GroupMember> listData = new ArrayList<>();
                // Copied into an ArrayList to match the parameter type of result.
                listData.addAll(group.getMembersAllFromDb());
                result = result(context, gid, SUCCESS, "", listData);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("ReceiveEvent_GetGroupMemberInfos", e.getMessage());
            // Building the failure reply runs the role lookup again. If that also throws, the
            // reply is assembled by hand with the same four keys and empty lists, so the caller
            // still gets a complete map.
            try {
                result = result(context, gid, FAILD, e.getMessage(), null);
            } catch (Exception roleException) {
                roleException.printStackTrace();
                result = new MapScriptable();
                result.put(RESULT_KEY_RESULT_CODE, FAILD);
                result.put(RESULT_KEY_RESULT_MSG, e.getMessage());
                result.put(RESULT_KEY_MEMBER_INFOS, new ArrayList<HashMap>());
                result.put(RESULT_KEY_ROLEINFOS, new ArrayList<Map<String, String>>());
            }
        }
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getGroupMemberCount(context, param);
    }
}
