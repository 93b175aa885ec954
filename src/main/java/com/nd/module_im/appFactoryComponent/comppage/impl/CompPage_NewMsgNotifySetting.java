/*
 * Starts the new-message notification settings activity. It also supplies the framework with a
 * page wrapper for that activity and reads the sound and vibration switches from the page's
 * configuration.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.ChatMsgNotifySettingActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 新消息通知设置界面
 */

public class CompPage_NewMsgNotifySetting extends CompPage_Base {

    public final static String PAGE_CHAT_ID = "cmp://com.nd.social.im/new_msg_notify_setting";

    private static final String PAGE_SETTING = "new_msg_notify_setting";


    @Override
    public String getPageName() {
        return PAGE_SETTING;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // 打开新消息通知
        if (context != null) {
            Intent intent = new Intent(context, ChatMsgNotifySettingActivity.class);
            // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK. An
            // activity context keeps the new screen in the caller's task.
            if (context.equals(context.getApplicationContext())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        // The class name string must match ChatMsgNotifySettingActivity's fully qualified name.
        PageWrapper pageWrapper = new PageWrapper("com.nd.module_im.im.activity.ChatMsgNotifySettingActivity", null);
        return pageWrapper;
    }


    /**
     * 新消息是否播放声音
     */
    public static boolean getMessageVoiceRemind() {
        // Both reminder switches default to off when the configuration does not set them.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_message_voice_remind", false);
    }

    /**
     * 新消息是否振动
     */
    public static boolean getMessageVibrateRemind() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_message_vibrate_remind", false);
    }
}
