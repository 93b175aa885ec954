/*
 * Shared keys and codes that tie senders to receivers. They cover the extra names ActivityManager
 * uses when starting screens, the local broadcast action and parameter names BroadCastHelper
 * sends, and the request codes for startActivityForResult. A sender and its receiver must use the
 * same constant, so a mismatch compiles but the receiver then finds no data at runtime.
 */
package com.nd.android.weiboplugin.star.bussiness;

import com.nd.sdp.imapp.fix.Hack;

public class IntentConstants {

    /**
     * Values for INTENT_BROADCAST_PARAM_TYPE, which tell a receiver which payload extra to read: 1
     * carries a group list, 2 a single group, 3 a group id.
     */
    public static final int BROAD_CAST_TYPE_REFRESH_GROUP = 1;
    public static final int BROAD_CAST_TYPE_NAME_CHANGE = 2;
    /**
     * 删除了分组
     */
    public static final int BROAD_CAST_TYPE_DELETE_GROUP = 3;

    public final static String INTENT_DATA_WEIBOGROUPINFO="intent_data_weibogroupinfo";

    public final static String INTENT_DATA_WEIBOGROUP_ID="intent_data_weibogroup_id";

    public final static String INTENT_DATA_WEIBOGROUP_TO_ADD_USERS="intent_data_weibogroup_to_add_users";

    public final static String INTENT_DATA_WEIBOGROUP_USER_LIST="intent_data_weibogroup_user_list";

    public static final String INTENT_BROADCAST_CUSTOM_GROUP_CHANGED = "com.nd.android.weibo.intent_broadcast_custom_group_changed";

    public static final String INTENT_BROADCAST_PARAM_TYPE = "intent_broadcast_param_type";

    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST = "intent_broadcast_param_custom_group_list";

    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP = "intent_broadcast_param_custom_group";

    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID = "intent_broadcast_param_custom_group_id";

    /**
     * The two request codes must stay distinct so onActivityResult can tell the screens apart.
     */
    public static final int INTENT_REQUEST_CODE_RELATIONSHIP_MANAGER_ACTIVITY=1;

    public static final int INTENT_REQUEST_CODE_RELATIONSHIP_GROUP_USER_ADD_ACTIVITY=2;

    public IntentConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
