/*
 * Starts the two follow-group screens for a result, passing their inputs as Intent extras under
 * keys from IntentConstants. Each helper uses its own request code, so the calling activity's
 * onActivityResult can tell which screen returned.
 */
package com.nd.android.weiboplugin.star.bussiness;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weiboplugin.star.activity.WeiboMemberAddActivity;
import com.nd.android.weiboplugin.star.activity.WeiboRelationshipManagerActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ActivityManager {

    public ActivityManager() {
        // Boolean.FALSE unboxes to false, so this block never runs and the constructor has no
        // effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The group info travels under INTENT_DATA_WEIBOGROUPINFO, and the result comes back with
     * request code 1.
     */
    public static void skipToRelationshipManagerctivity( Activity context, MicroblogGroupInfo weiboGroupInfo ){
        Intent intent = new Intent(context, WeiboRelationshipManagerActivity.class);
        intent.putExtra(IntentConstants.INTENT_DATA_WEIBOGROUPINFO, weiboGroupInfo);
        context.startActivityForResult(intent, IntentConstants.INTENT_REQUEST_CODE_RELATIONSHIP_MANAGER_ACTIVITY);
    }

    public static void skipWeiboMemberAddActivity(Activity context,String followGroupId,List<Long> members){
        Intent intent = new Intent( context , WeiboMemberAddActivity.class );
        intent.putExtra(IntentConstants.INTENT_DATA_WEIBOGROUP_ID,followGroupId);
        // The cast throws ClassCastException before anything starts if the list's runtime type is
        // not Serializable; an ArrayList passes.
        intent.putExtra(IntentConstants.INTENT_DATA_WEIBOGROUP_USER_LIST, (Serializable) members);
        context.startActivityForResult( intent , IntentConstants.INTENT_REQUEST_CODE_RELATIONSHIP_GROUP_USER_ADD_ACTIVITY );
    }
}
