/*
 * Extends the user operator with edits to the current user's own profile: name and gender through
 * modifyMyDetail, and avatar through modifyMyAvatar. Both edits report their results through
 * Observables, and a synchronous check tells whether a member's profile is set.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import rx.Observable;

public interface IAnonymousUserOperator extends IChatRoomUserOperator{
    /**
     * 更新我的当前信息
     * @return
     */
    Observable<IChatUser> modifyMyDetail(String userName, ChatRoomUserGender gender);

    /**
     * 修改用户头像
     * @param avatarUrl
     * @return
     */
    Observable<Boolean> modifyMyAvatar(String avatarUrl);

    /**
     * 我的信息是否确实、当前不能发言
     * @param chatRoomMember
     * @return
     */
    boolean isUserInfoSet(IChatUser chatRoomMember);
}
