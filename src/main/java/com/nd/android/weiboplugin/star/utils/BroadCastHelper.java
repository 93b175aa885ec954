/*
 * Announces follow-group changes to listeners in the same app through LocalBroadcastManager. All
 * three senders use the single action INTENT_BROADCAST_CUSTOM_GROUP_CHANGED and set
 * INTENT_BROADCAST_PARAM_TYPE. A receiver therefore registers once and branches on the type to
 * find the payload: a refreshed list, one renamed group or a deleted group's id. Local broadcasts
 * stay inside the app's process.
 */
package com.nd.android.weiboplugin.star.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weiboplugin.star.bussiness.IntentConstants;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class BroadCastHelper {

    public BroadCastHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Type 1 (refresh) carries the whole group list under
     * INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST.
     */
    public static void sendCustomGroupRefreshBroadcast(Context context, List<MicroblogGroupInfo> microblogGroupInfos){
        Intent intent = new Intent(IntentConstants.INTENT_BROADCAST_CUSTOM_GROUP_CHANGED);
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_TYPE, IntentConstants.BROAD_CAST_TYPE_REFRESH_GROUP);
        // If the list's runtime type is not Serializable, this cast throws ClassCastException and
        // no broadcast is sent.
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST, (Serializable) microblogGroupInfos);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 2 (name change) carries the renamed group under INTENT_BROADCAST_PARAM_CUSTOM_GROUP.
     */
    public static void sendCustomFollowGroupNameChangedBroadcast(Context context, MicroblogGroupInfo microblogGroupInfo){
        Intent intent = new Intent(IntentConstants.INTENT_BROADCAST_CUSTOM_GROUP_CHANGED);
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_TYPE, IntentConstants.BROAD_CAST_TYPE_NAME_CHANGE);
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_CUSTOM_GROUP, microblogGroupInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Type 3 (delete) carries only the group id, as a String under
     * INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID.
     */
    public static void sendCustomFollowGroupDeleteBroadCast(Context context, String configId){
        Intent intent = new Intent(IntentConstants.INTENT_BROADCAST_CUSTOM_GROUP_CHANGED);
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_TYPE, IntentConstants.BROAD_CAST_TYPE_DELETE_GROUP);
        intent.putExtra(IntentConstants.INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID, configId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
