package nd.sdp.android.im.contact.friend;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 好友关系变动监听接口
 */
public interface IFriendAction {


    /**
     * 新添加好友
     *
     * @param friend 好友数据
     */
    void onAddFriend(Friend friend);

    /**
     * 修改好友
     *
     * @param friend 好友数据
     */
    void onEditFriend(Friend friend);

    /**
     * 删除好友
     *
     * @param uid 被删除好友的uid
     */
    void onRemoveFriend(String uid);

    /**
     * 添加好友
     *
     * @param uid 被添加好友的uid
     */
    void onAddFriend(String uid);

    /**
     * 添加分组
     *
     * @param group 好友分组
     */
    void onAddFriendGroup(FriendGroup group);

    /**
     * 编辑好友分组
     *
     * @param group 被编辑的分组
     */
    void onEditFriendGroup(FriendGroup group);

    /**
     * 删除分组
     *
     * @param tagId 被删除的分组ID
     */
    void onRemoveFriendGroup(long tagId);

    /**
     * 添加黑名单
     *
     * @param uid 被添加人uid
     */
    void onAddBlacklist(String uid);

    /**
     * 移除黑名单
     *
     * @param uid 被移除人uid
     */
    void onRemoveBlacklist(String uid);

    /**
     * 添加特别关注
     *
     * @param concern 特别关注的个人信息
     */
    void onAddConcern(Concern concern);

    /**
     * 删除特别关注
     *
     * @param uid 被删除人uid
     */
    void onDeleteConcern(String uid);

    /**
     * 接收好友请求
     *
     * @param request 好友请求信息
     */
    void onReceiveFriendRequest(FriendRequest request);

    /**
     * 移除一个申请
     *
     * @param uid 移除的请求信息
     */
    void onFriendRequestRemove(String uid);

    /**
     * 现有的请求状态发生变化
     *
     * @param request 请求状态信息
     */
    void onFriendRequestStateChanged(FriendRequest request);

}
