/*
 * Final step of the added-friend stream: each emitted Friend is handed, without a null check, to
 * the shared MyFriendsImpl instance.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * Notifies add-friend listeners with the emitted friend.
 */
class SMPFriendAddedFriendNotifyAction implements Action1<Friend> {
@Override
public void call(Friend friend) {
    MyFriendsImpl.getInstance().notifyAddFriend(friend);
}
}
