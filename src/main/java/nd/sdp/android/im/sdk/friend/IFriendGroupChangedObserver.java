/*
 * Callbacks for friend group changes: initial load, plus creation and rename, which carry the
 * FriendGroup, while removal passes only its numeric id.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

public interface IFriendGroupChangedObserver {
    void onInitFriendGroup();

    void onAddFriendGroup(FriendGroup friendGroup);

    void onRemoveFriendGroup(long friendGroupId);

    void onRenameFriendGroup(FriendGroup friendGroup);
}
