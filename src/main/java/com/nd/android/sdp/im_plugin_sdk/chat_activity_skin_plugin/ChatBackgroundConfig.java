/*
 * Holds three flags for the chat background: birthday, holiday and friend settings, all false by
 * default. clone builds a new instance from the same flags, so changing a copy leaves the original
 * unchanged.
 */
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import com.nd.sdp.imapp.fix.Hack;

public class ChatBackgroundConfig {

    /**
     * Birthday skin flag, read through isBirthSet.
     */
    private boolean mIsBirthSet;
    private boolean mIsHolidySet;
    private boolean mIsFriendSet;
    
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
    public ChatBackgroundConfig() {
    }

    public ChatBackgroundConfig(boolean isBirthSet, boolean isHolidySet, boolean isFriendSet) {
        mIsBirthSet = isBirthSet;
        mIsHolidySet = isHolidySet;
        mIsFriendSet = isFriendSet;
    }

    public void setBirthSet(boolean birthSet) {
        mIsBirthSet = birthSet;
    }

    public void setHolidySet(boolean holidySet) {
        mIsHolidySet = holidySet;
    }

    public void setFriendSet(boolean friendSet) {
        mIsFriendSet = friendSet;
    }

    public boolean isBirthSet() {
        return mIsBirthSet;
    }

    public boolean isHolidySet() {
        return mIsHolidySet;
    }

    public boolean isFriendSet() {
        return mIsFriendSet;
    }

    @Override
    public ChatBackgroundConfig clone() {
        return new ChatBackgroundConfig(mIsBirthSet, mIsHolidySet, mIsFriendSet);
    }
}
