/*
 * Maps the "pad_chat_list" page to PadChatActivity by overriding only getPage, with goPage left to
 * CompPage_Base.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component PageName 会话界面
 */

public class CompPage_PadChatList extends CompPage_Base{

    private static final String PAGE_PAD_CHAT_LIST = "pad_chat_list";


    @Override
    public String getPageName() {
        return PAGE_PAD_CHAT_LIST;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The class name string must match PadChatActivity's fully qualified name.
        PageWrapper pageWrapper = new PageWrapper("com.nd.module_im.im.activity.PadChatActivity");
        return pageWrapper;
    }
}
