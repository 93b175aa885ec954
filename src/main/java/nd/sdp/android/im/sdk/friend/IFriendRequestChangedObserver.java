/*
 * Callbacks for friend requests: the first load of the request list, a newly received request,
 * removal keyed by applicant id, and a state change on an existing request.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 * 用户请求信息变化Listener。
 */
public interface IFriendRequestChangedObserver {

    void onInitFriendRequest( );//第一次初始化好友请求列表时调用

    void onReceiveFriendRequest(FriendRequest request);
    void onRemoveFriendRequest(String applicantId);
    void onFriendRequestStateChanged(FriendRequest request);  
}
