/*
 * String constants for statistics: a type key with its normal value, page names for the three
 * follow-group screens, and event names for follow-group actions such as add, rename, delete and
 * refresh. There is no logic here, and the string values are the identifiers themselves, so
 * editing one changes the name recorded under it.
 */
package com.nd.android.weiboplugin.star.constant;

import com.nd.sdp.imapp.fix.Hack;

public class StasticsConst {
    public static final String TYPE = "type";
    public static final String TYPE_NORMAL = "normal";

    /**
     * Page identifiers, each beginning with social_weibo_page_.
     */
    public static final String PAGE_WEIBO_MEMBER_ADD ="social_weibo_page_weibo_member_add";
    public static final String PAGE_WEIBO_RELATION_SHIP_GROUP ="social_weibo_page_weibo_relation_ship_group";
    public static final String PAGE_WEIBO__RELATION_SHIP_MANAGER ="social_weibo_page_weibo_relation_ship_manager";


    /**
     * Event identifiers for follow-group actions, each beginning with social_weibo_followgroup_
     * except the square action below.
     */
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_ADD ="social_weibo_followgroup_add";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_MANAGER ="social_weibo_followgroup_manager";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_ADDMEMBER ="social_weibo_followgroup_addmember";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_EDITNAME ="social_weibo_followgroup_editname";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_DELETE ="social_weibo_followgroup_delete";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_DELETEMEMBER ="social_weibo_followgroup_deletemember";
    public static final String SOCIAL_WEIBO_FOLLOWGROUP_REFRESH ="social_weibo_followgroup_refresh";
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_EDIT_FOLLOWGROUP ="social_weibo_square_action_edit_followgroup"; // 从微博广场进行了某个操作-编辑修改关注人

    public StasticsConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
