/*
 * Declares a check run on a chat user, where accept and reject each return a boolean verdict.
 */
package com.nd.android.im.chatroom_ui.view.activity.room.select;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * 用户过滤器
 */
public interface UserFilter {
    boolean accept(IChatUser user);

    boolean reject(IChatUser user);
}
