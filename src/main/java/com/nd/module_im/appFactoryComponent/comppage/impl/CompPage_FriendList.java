/*
 * Exposes the friend list as the page "friend_list", either opening FriendActivity directly or
 * describing it by class name. It also offers static helpers that read friend settings scoped to
 * this page's URI.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友列表的页面
 *
 */
public class CompPage_FriendList extends CompPage_Base {

    private static final String PAGE_FRIEND_LIST = "friend_list";
    /**
     * Configuration scope that both static helpers below pass to IMComConfig.
     */
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/friend_list";

    @Override
    public String getPageName() {
        return PAGE_FRIEND_LIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        FriendActivity.startFriendActivity(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.FriendActivity");
    }

    /**
     * 通讯录好友是否为单好友模式
     *
     * @return true单好友，false双好友
     */
    public static boolean isCloseFriend() {
        // Passes false as the default, which is the two-way friend mode.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_close_friend", false);
    }

    /**
     * 获取添加好友的组件页面
     */
    public static PageUri getAddFriendPage() {
        // Returns the page configured under "im_add_friend_page" for this page's scope.
        return IMComConfig.getPageProperty(PAGE_CHAT_ID, "im_add_friend_page");
    }
}
