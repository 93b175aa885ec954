/*
 * Menu entry for adding a friend; it reports an "IM_home_more" event, then opens the add-friend
 * flow. Its key "friend" is the id that sort-order strings use to place it.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class AddFriendMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_friend);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_friends;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "添加好友");
        // With no add-friend page configured, the context is unwrapped to an Activity to start the
        // built-in screen; otherwise navigation goes to the configured page's URL.
        if (CompPage_FriendList.getAddFriendPage() == null) {
            AddFriendManager.startAddFriendActivity(StyleUtils.contextThemeWrapperToActivity(context));
        } else {
            AppFactory.instance().goPage(context, CompPage_FriendList.getAddFriendPage().getPageUrl());
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "friend";
    }

}
