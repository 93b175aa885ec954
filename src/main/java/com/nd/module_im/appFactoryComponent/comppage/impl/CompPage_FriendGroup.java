/*
 * Registers the page name "friend_group_manager" and resolves it only to a page wrapper naming the
 * friend group manager activity class; this class defines no direct launch.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 好友分组管理的页面
 */
public class CompPage_FriendGroup extends CompPage_Base {
    private static final String PAGE_FRIEND_GROUP = "friend_group_manager";

    @Override
    public String getPageName() {
        return PAGE_FRIEND_GROUP;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.activity.FriendGroupManagerActivity_OtherModule");
    }
}
