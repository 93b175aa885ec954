/*
 * Returns the member count of one group as a map with retCode, count and retMsg. When the group is
 * found, retCode is 0 and count comes from the group's member_num extension field. When the gid is
 * empty, the group is unknown or any step throws, retCode is -1, count is 0 and retMsg says why.
 * The group is sought in the local cache first, then through getGroup.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 输入参数：
 {
 gid:12366		群会话的编号
 }

 出参：
 {
 retCode:0,
 retMsg:”群组不存在”,
 count:0
 }
 */
public class ReceiveEvent_GetGroupMemberCount extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_GET_GROUP_MEMBER_COUNT = "im_event_query_group_member_count";
    private static final String DISPOSE_GET_GROUP_MEMBER_COUNT = "getGroupMemberCount";

    private static final String PARAM_KEY_GID = "gid";

    private static final String RESULT_KEY_COUNT = "count";
    private static final String RESULT_KEY_RETCODE = "retCode";
    private static final String RESULT_KEY_RETMSG = "retMsg";
    private static final int SUCCESS = 0;
    private static final int FAILD = -1;
    public ReceiveEvent_GetGroupMemberCount() {
        super(EVENT_GET_GROUP_MEMBER_COUNT, DISPOSE_GET_GROUP_MEMBER_COUNT, true);
    }

    /**
     * Builds the reply in one place so that every path returns the same three keys.
     */
    private MapScriptable result(int retCode, int count, String retMsg){
        MapScriptable result =new MapScriptable();
        result.put(RESULT_KEY_RETCODE, retCode);
        result.put(RESULT_KEY_COUNT, count);
        result.put(RESULT_KEY_RETMSG, retMsg);
        return result;
    }

    private  MapScriptable getGroupMemberCount(Context context,  MapScriptable param){
        MapScriptable result = null;
        // A gid of a type other than String makes this cast throw outside the try block.
        String gid = (String) param.get(PARAM_KEY_GID);
        if(TextUtils.isEmpty(gid)){
            Logger.w("ReceiveEvent_GetGroupMemberCount", "gid is empty");
            result = result(FAILD, 0, "gid is empty");
            return result;
        }

        try {
            long gidLong = Long.parseLong(gid);
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gidLong);
            if(group == null){
                group = _IMManager.instance.getMyGroups().getGroup(gidLong);
            }
            if(group == null){
                result = result(FAILD, 0, "group is not existed");
            }else{
                // member_num must be stored as an Integer. A missing entry or a different type
                // throws and is reported as retCode -1 with the exception's message, which may be
                // null.
                int memberNum = (int)group.getGroupExtInfo().get("member_num");
                result = result(SUCCESS, memberNum, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("ReceiveEvent_GetGroupMemberCount", e.getMessage());
            result = result(FAILD, 0, e.getMessage());
        }
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getGroupMemberCount(context, param);
    }
}
