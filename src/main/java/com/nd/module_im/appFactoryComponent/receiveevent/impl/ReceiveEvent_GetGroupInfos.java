/*
 * Resolves a list of group ids to display info, returning under gInfos one map per id with its
 * gid, name and avatar URI. Each id is looked up in the local group cache first and then through
 * getGroup. A group that neither lookup finds uses its id as its name. A null or empty id list, or
 * any exception inside the loop, yields an empty MapScriptable with no gInfos key, so one bad id
 * discards the whole batch.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 根据群编号获取群信息
 */
public class ReceiveEvent_GetGroupInfos extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_GET_GROUP_INFOS = "im_event_query_groups_info";
    private static final String DISPOSE_GET_GROUP_INFOS = "getGroupInfos";

    private static final String PARAM_KEY_GIDS = "gids";

    private static final String RESULT_KEY_GINFOS = "gInfos";
    private static final String RESULT_KEY_GID = "gid";
    private static final String RESULT_KEY_GNAME = "gName";
    private static final String RESULT_KEY_GAVATAR = "gAvatar";
    public ReceiveEvent_GetGroupInfos() {
        super(EVENT_GET_GROUP_INFOS, DISPOSE_GET_GROUP_INFOS, true);
    }

    /**
     * Builds one entry with the keys gid, gName and gAvatar, storing the values as given.
     */
    private HashMap getGInfo(String gid, String name, String avatar){
        HashMap item = new HashMap();
        item.put(RESULT_KEY_GID, gid);
        item.put(RESULT_KEY_GNAME, name);
        item.put(RESULT_KEY_GAVATAR, avatar);
        return item;
    }

    private  MapScriptable getGroupInfos(Context context, MapScriptable param){
        MapScriptable result = null;
        java.util.ArrayList<String> gids = (java.util.ArrayList<String>) param.get(PARAM_KEY_GIDS);
        if(gids == null || gids.isEmpty()){
            Logger.w("ReceiveEvent_GetGroupInfos", "gid is empty");
            result = new MapScriptable();
        }else{
            try {
                java.util.ArrayList ginfos = new java.util.ArrayList();
                for (String gid : gids){
                    // Each id must be a decimal number; an entry such as "abc" throws
                    // NumberFormatException, which ends in the empty result.
                    long gidLong = Long.parseLong(gid);
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gidLong);
                    if(group == null){
                        group = _IMManager.instance.getMyGroups().getGroup(gidLong);
                    }
                    // Example: for ids ["100"] where group 100 is unknown, the entry is gid "100",
                    // gName "100", and gAvatar set to the display URI for "100".
                    ginfos.add(getGInfo(gid,
                            group == null ? gid : group.getGroupName(),
                            AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, gid)));
                }
                result = new MapScriptable();
                result.put(RESULT_KEY_GINFOS, ginfos);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w("ReceiveEvent_GetGroupInfos", e.getMessage());
                result = new MapScriptable();
            }
        }
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getGroupInfos(context, param);
    }
}
