/*
 * Final step of an accepted-request stream: each emitted FriendRequest goes, without a null check,
 * to the shared MyFriendsImpl instance.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.functions.Action1;

/**
 * Forwards the updated request to the state-change listeners.
 */
class SMPFriendAcceptedRequestNotifyAction implements Action1<FriendRequest> {
@Override
public void call(FriendRequest friendRequest) {
    MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
}
}
