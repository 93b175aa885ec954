/*
 * Opens the chat background setting screen that a plugin supplies. goPage does nothing when the
 * context is null or no skin plugin function is available, so a missing plugin fails silently.
 * getPage names the plugin's activity by class name string.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_ChatActivitySkinSetting extends CompPage_Base {
    private static final String PAGE_SETTING = "chat_background_setting";

    public CompPage_ChatActivitySkinSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context != null){
            IChatActivitySkinFunction skinFunction = PluginFunctions.getChatActivitySkinFunction();
            if (skinFunction != null) {
                skinFunction.startConfigActivity(context);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Because the class is named by a string, this wrapper can be built without loading any
        // plugin class.
        return new PageWrapper(
                "com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity",null);
    }
}
