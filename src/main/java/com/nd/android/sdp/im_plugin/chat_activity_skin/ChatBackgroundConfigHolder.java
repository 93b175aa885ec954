/*
 * Holds one in-memory ChatBackgroundConfig with three on/off switches (birth, holiday, friend) and
 * mirrors each switch to ChatBackgroundConfigStore under the user's uid and a fixed key.
 * loadConfig fills memory from the store, each setter updates memory and then the store, and
 * getConfig hands out config.clone() rather than the held object. reset only replaces the memory
 * copy, so stored switches survive and return on the next loadConfig.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.ChatBackgroundConfigStore;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 保存消息背景模块的设置信息
 */

public enum ChatBackgroundConfigHolder {

    INSTANCE;

    private ChatBackgroundConfig config = new ChatBackgroundConfig();

    ChatBackgroundConfigHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run after login with a valid uid; until then getConfig reflects a default
     * ChatBackgroundConfig.
     */
    public void loadConfig(Context context, String uid) {
        config.setBirthSet(ChatBackgroundConfigStore.isSwitchOn(
                context, uid, "KEY_BIRTH_BACKGROUND"));
        config.setHolidySet(ChatBackgroundConfigStore.isSwitchOn(
                context, uid, "KEY_HOLIDAY_BACKGROUND"));
        config.setFriendSet(ChatBackgroundConfigStore.isSwitchOn(
                context, uid, "KEY_FRIEND_BACKGROUND"));
    }

    public void setBirthBackground(Context context, String uid, boolean switchOn) {
        config.setBirthSet(switchOn);
        ChatBackgroundConfigStore.setSwitch(
                context, uid, "KEY_BIRTH_BACKGROUND", switchOn);
    }

    public void setHolidayBackground(Context context, String uid, boolean switchOn) {
        config.setHolidySet(switchOn);
        ChatBackgroundConfigStore.setSwitch(
                context, uid, "KEY_HOLIDAY_BACKGROUND", switchOn);
    }

    public void setFriendBackground(Context context, String uid, boolean switchOn) {
        config.setFriendSet(switchOn);
        ChatBackgroundConfigStore.setSwitch(
                context, uid, "KEY_FRIEND_BACKGROUND", switchOn);
    }

    public ChatBackgroundConfig getConfig() {
        // Callers receive the result of clone(), so the holder's own field is not handed out.
        return config.clone();
    }

    public void reset() {
        // The store is not cleared here; a later loadConfig for the same uid restores the saved
        // values.
        config = new ChatBackgroundConfig();
    }
}
