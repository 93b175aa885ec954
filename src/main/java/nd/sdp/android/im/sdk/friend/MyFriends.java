package nd.sdp.android.im.sdk.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

/**
 * 我的联系人相关模块
 */
public interface MyFriends {
    /**
     * 加好友策略：等待申请，就是需要好友同意
     */
    int FRIEND_POLICY_ADD_FRIEND = 0;
    /**
     * 加好友策略：直接成为好友
     */
    int FRIEND_POLICY_COLLECT_FRIEND = 1;

    /**
     * 获取所有数据
     */
    int GET_ALL = -1;

    /**
     * 添加单个监听器
     * @param changedObserver
     */
    void addFriendChangedObserver(IFriendChangedObserver changedObserver);

    /**
     * 移出单个监听器
     * @param changedObserver
     */
    void removeFriendChangedObserver(IFriendChangedObserver changedObserver);

    /**
     * 添加单个监听器
     * @param changedObserver
     */
    void addFriendGroupChangedObserver(IFriendGroupChangedObserver changedObserver);

    /**
     * 移出单个监听器
     * @param changedObserver
     */
    void removeFriendGroupChangedObserver(IFriendGroupChangedObserver changedObserver);

    /**
     * 添加单个监听器
     * @param changedObserver
     */
    void addBlackListChangedObserver(IBlackListChangedObserver changedObserver);

    /**
     * 移出单个监听器
     * @param changedObserver
     */
    void removeBlackListChangedObserver(IBlackListChangedObserver changedObserver);

    /**
     * 添加中间请求变化监听器
     * @param observer 添加中间请求变化监听器
     */
    void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    /**
     * 移除中间请求变化监听器
     * @param observer 监听器
     */
    void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    /**
     * 判断对方是否是好友
     * @param imId userId
     * @return 是否是好友 id不合法也是非好友 非好友也返回false
     */
    boolean isMyFriend(String imId);

    /**
     * 获取用户uri
     * @param imId 用户id
     * @return 返回用户uri
     */
    String getUri(String imId);

    /**
     * 根据用户id获取Concern
     * @param imId userId
     * @return Concern
     */
    Concern getConcernLocal(String imId);

    /**
     * 根据用户id获取Friend
     * @param imId userId
     * @return Friend
     */
    Friend getFriendLocal(String imId);

    /**
     * 获取ConversationId
     * @param targetId userId
     * @return ConversationId
     */
    String getConversationId(String targetId);

    /**
     * 获取所有Concern
     * @return 所有Concern
     */
    List<Concern> getAllConcernLocal();

    /**
     * 获取朋友分组列表
     * @return 朋友分组列表
     * @throws Exception 
     */
    List<FriendGroup> getFriendGroupList() throws Exception;

    /**
     * 删除好友分组
     * @param friendTagId 分组id
     * @throws DaoException
     */
    void deleteFriendGroup(long friendTagId) throws DaoException;


    /**
     * 创建好友分组
     * @param friendTagName 名称
     * @return FriendGroup创建成功后的FriendGroup
     * @throws DaoException
     */
    FriendGroup createFriendGroup(String friendTagName) throws DaoException;
    
    /**
     * 获取单个分组的好友信息
     * @param tagId 分组id
     * @param page 页码
     * @param pageSize 页大小
     * @return 分组信息
     */
    ResultGetFriends getFriendListByPage(long tagId, int page, int pageSize);

    /**
     * 获取Concern, 获取到的Concern需要检查FullSequencer
     * @param uid userId
     * @return Concern
     * @throws DaoException
     */
    Concern getConcern(String uid) throws DaoException;

    /**
     * 关注
     * @param contactUri 好友
     * @return Concern
     * @throws DaoException
     */
    Concern addConcern(String contactUri) throws DaoException;

    /**
     * 取消关注
     * @param contactUri 好友
     * @return 是否取消关注
     * @throws DaoException
     */
    boolean removeConcern(String contactUri) throws DaoException;


    /**
     * 设置摇一摇
     * @param contactUri 好友
     * @param shake 摇一摇
     * @return Concern
     */
    Concern setConcernShake(String contactUri, int shake);

    /**
     * 设置关注铃声
     * @param contactUri 好友
     * @param ringPath 铃声
     * @return Concern
     */
    Concern setConcernRingPath(String contactUri, String ringPath);

    /**
     * 获取添加好友权限
     * @return 添加好友权限
     */
	int getAddFriendPolicy();

    /**
     * 获取全量好友的请求(对我的请求和我对的请求),数据库中的所有请求
     * @return 好友信息
     */
    List<FriendRequest> getAllFriendRequestListLocal();

    /**
     * 获取好朋友请求数据,单独查询我对他人的请求
     * @param page 页码
     * @param pageSize 页大小
     * @return 分页情况下的好友请求
     */
    List<FriendRequest> getFriendRequestListByPage(String requester, int page, int pageSize);

    /**
     * 获取好朋友请求数据,查询一定范围的查看过的请求和未查看的请求
     * @param page 页码
     * @param pageSize 页大小
     * @return 分页情况下的好友请求
     */
    List<FriendRequest> getLocalFriendRequestListByPage(int page, int pageSize);

    /**
     * 根据用户ID删除好友请求，并同步删除会话、消息
     * @param userID 用户id
     * @return true: 操作成功 false ： 操作失败
     * @throws DaoException
     */
    boolean deleteFriendRequest(String userID) throws DaoException;

    /**
     * 删除好友请求，通知后台把请求设置成已读状态
     * @param applicantId 请求者
     * @return  true: 操作成功 false ： 操作失败
     * @throws DaoException
     */
    boolean removeFriendRequest(String applicantId) throws  DaoException;

    /**
     * 接受好友请求
     * @param applicantId 请求者
     * @param tagId 分组id
     * @throws DaoException
     */
    void approveFriendRequest(String applicantId,long tagId, boolean dispose) throws DaoException;

    /**
     * 接受好友请求
     * @param applicantId 请求者
     * @param tagId 分组id
     * @throws DaoException
     * @return 是否成功
     */
    boolean acceptFriend(String applicantId, long tagId) throws DaoException;

    /**
     * 拒绝好友请求
     * @param applicantId 请求者
     * @throws DaoException
     * @return 是否成功
     */
    boolean rejectFriend(String applicantId) throws DaoException;

    /**
     * 根据applicantId向特定用户发起好友申请  如果未获取到 数据源 默认添加到我的好友
     * @param friendRequest 好友请求信息
     * @return 是否申请成功
     * @throws DaoException
     */
    boolean addFriend(FriendRequest friendRequest) throws DaoException;

    /**
     * 删除好友
     *
     * @param userId 好友通行证id
     * @return 是否删除成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    boolean removeFriend(String userId) throws DaoException;

    /**
     * 添加黑名单
     * @param userId userId
     * @return 是否成功
     * @throws DaoException
     */
    boolean addBlackList(String userId) throws DaoException;

    /**
     * 移除黑名单
     * @param userId userId
     * @return 是否成功
     * @throws DaoException
     */
    boolean removeBlackList(String userId) throws DaoException;

    /**
     * 判断该用户是否在黑名单里
     * @param userId userId
     * @return  true 表示在黑名单里 false表示不在黑名单里
     */
    boolean isInBlackList(String userId);

    /**
     * 获取黑名单用户Uri
     * @param index 页码
     * @param count 一页大小
     * @return 分页的黑名单用户Uri
     */
    List<String> getBlackListByPage(int index, int count);


    /**
     * Kept for existing callers only; avoid in new code.
     */
    @Deprecated
	long getOrgId();

    /**
     * Concern observers are registered here alongside the friend, group, black list and request
     * observers above.
     */
    void addConcernObserver(IConcernObserver concernObserver);

    void removeConcernObserver(IConcernObserver concernObserver);
}
