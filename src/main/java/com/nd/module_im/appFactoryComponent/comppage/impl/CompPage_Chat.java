/*
 * Chat page. Plain navigation opens the chat screen with the URI's parameters, and getPage names
 * the chat activity. Static helpers read chat feature switches from the page config stored under
 * PAGE_CHAT_ID. Opening for a result keeps the base no-op.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 聊天页面
 *
 */

public class CompPage_Chat extends CompPage_Base {

    // 该page的pageName
    private static final String PAGE_CHAT = "chat";
    // 该page的appFactoryUri
    public static final String PAGE_CHAT_ID = IM_CMP_BASE + PAGE_CHAT;

    public CompPage_Chat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The whole parameter map is passed on unchanged; ActivityUtil decides which keys the chat
        // screen uses.
        ActivityUtil.gotoChatActivityFromOtherModule(context, pageUri.getParam());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The activity is named by a string, not a class reference.
        PageWrapper result = new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
        return result;
    }

    /**
     * The last argument is the default handed to IMComConfig: off for burn messages here, on for
     * flash chat and spell check below.
     */
    public static boolean isSupportMsgBurn(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_support_burn_message", false);
    }

    public static boolean isFlashChatEnable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_flash_chat_enable", true);
    }

    public static boolean isSupportSpellCheck(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_chat_input_spell_check_default", true);
    }
}
