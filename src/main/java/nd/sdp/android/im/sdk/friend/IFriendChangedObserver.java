/*
 * Callbacks for friend data: initial load, a newly added Friend, removal by user id, and changes
 * to an existing friend's info.
 */
package nd.sdp.android.im.sdk.friend;

/**
 * 好友信息变化监听器。
 */
public interface IFriendChangedObserver {

	void onFriendDataInit();
	void onAddFriend(Friend friend);
	void onRemoveFriend(String userId);
	void onFriendInfoChanged(Friend friend);	//好友信息发生了变化
}
