/*
 * Entry point to the chat-room SDK that bundles a room operator, a user operator and a room/user
 * cache. getChatRoomUserOperator is generic and the caller chooses the subtype, such as
 * IAnonymousUserOperator. The returned object is cast at the call site, so asking for a type the
 * implementation does not return fails there with a ClassCastException.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;

public interface IChatRoomManager {


    /**
     * 获取颗粒度房间管理类
     * @return
     */
    IChatRoomOperator getChatRoomOperator();

    /**
     * 获取颗粒度用户管理类
     * @param <T> IChatRoomUserOperator的子类，必须包含所有IChatRoomUserOperator接口定义的方法
     * @return
     */
    @NonNull
    <T extends IChatRoomUserOperator> T getChatRoomUserOperator();

    /**
     * 获取房间、用户相关的缓存
     * @return
     */
    @NonNull
    IChatRoomCache getCache();
}
