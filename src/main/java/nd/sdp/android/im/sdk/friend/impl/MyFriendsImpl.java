/*
 * Implements the friend service as a process-wide singleton covering friends, friend requests,
 * friend groups, the blacklist and concerns. Public calls delegate to lazily created FriendModule,
 * BlackListModule and ConcernModule objects, or to FriendDaoManager and local DB operators, and
 * some of them notify observers on success. The same object is the FriendSyner listener:
 * initFriends hands the three modules to the synchronizer, registers this object and starts an
 * update, after which the onInit callbacks forward initialisation events to observers. Some
 * notifications loop over the observer Vectors on the calling thread; others go through RxJava,
 * subscribing on an io thread and delivering on the Android main thread.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendRequestChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友服务实现
 */
public class MyFriendsImpl implements FriendSyner.OnSynListener, IFriendAction, MyFriends {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile MyFriendsImpl instance;
    /**
     * One registry per event kind. Vector makes each add and remove synchronized. Registering the
     * same observer twice keeps both entries, so it is called twice, and remove drops only the
     * first match.
     */
    private Vector<IFriendChangedObserver> friendObservers = new Vector<>();
    private Vector<IBlackListChangedObserver> blackListObservers = new Vector<>();
    private Vector<IFriendGroupChangedObserver> friendGroupObservers = new Vector<>();
    private Vector<IFriendRequestChangedObserver> friendRequestObservers = new Vector<>();
    private Vector<IConcernObserver> concernObservers = new Vector<>();

    /**
     * Shared error sink for every Rx pipeline here and for initFriends. It prints the stack trace
     * and logs the cause and message, so a failure in an observer or in the policy load is logged
     * instead of thrown back.
     */
    Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };

    /**
     * Private, so instances come only from getInstance. initState has an empty body.
     */
    private MyFriendsImpl() {
        initState();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static MyFriendsImpl getInstance() {
        // The unlocked check skips the class lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MyFriendsImpl.class) {
                if (instance == null) {
                    instance = new MyFriendsImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 添加好友事件监听器。
     *
     * @param observer 用来通知好友列表发生变化的监听器
     */
    @Override
    public void addFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.add(observer);
    }

    /**
     * 移除好友事件监听器。
     *
     * @param observer 用来通知好友列表发生变化的监听器
     */
    @Override
    public void removeFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.remove(observer);
    }

    @Override
    public void addBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.add(observer);
    }

    @Override
    public void removeBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.remove(observer);
    }

    @Override
    public void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.add(observer);
    }

    @Override
    public void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.remove(observer);
    }

    @Override
    public void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.add(observer);
    }

    @Override
    public void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.remove(observer);
    }

    @Override
    public void addConcernObserver(IConcernObserver observer) {
        concernObservers.add(observer);
    }

    @Override
    public void removeConcernObserver(IConcernObserver observer) {
        concernObservers.remove(observer);
    }


    /**
     * 删除加好友请求
     *
     * @param userId 用户id
     * @return 是否成功删除加好友请求
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean deleteFriendRequest(String userId) throws DaoException {
        // The server-side delete runs first. The local module is told only when it reports
        // success, so a false result leaves local state untouched. A DaoException propagates
        // before any local change.
        boolean result = FriendDaoManager.deleteFriendRequest(userId);
        if (result) {
            getFriendModule().onDeleteFriendRequest(userId);
        }
        return result;
    }

    /**
     * 添加好友
     *
     * @param friendRequest 好友请求实体
     * @return 是否发送成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean addFriend(FriendRequest friendRequest) throws DaoException {
        // The module's add call receives one option, friend_without_approval. Its boolean result
        // is returned unchanged.
        String[] optionFilter = new String[]{"friend_without_approval"};
        return getFriendModule().addFriend(friendRequest, optionFilter);
    }

    /**
     * 删除好友
     *
     * @param userId 好友通行证id
     * @return 是否删除成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean removeFriend(String userId) throws DaoException {
        boolean result = false;
        // Observers hear of the removal only after the module reports success. Delivery is
        // asynchronous, so it can reach them after this method has returned.
        if (getFriendModule().removeFriend(userId)) {
            notifyRemoveFriend(userId);
            result = true;
        }
        return result;
    }

    /**
     * 接受加好友请求
     *
     * @param userId        需要接受的好友uri
     * @param friendGroupId 好友所属分组ID
     * @return true 接受成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean acceptFriend(String userId, long friendGroupId) throws DaoException {
        // The server approval goes first. If it throws DaoException, the module is not told and
        // the local request keeps its old state. Otherwise the method always returns true.
        approveFriendRequest(userId, friendGroupId, true);
        getFriendModule().onAddFriend(userId);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(userId);
        if (friendRequest != null) {
            // State 0 marks the stored request as accepted, matching the 0 that
            // approveFriendRequest sends for accept. A request that is not stored locally is
            // skipped.
            friendRequest.state = 0;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        return true;
    }

    /**
     * 拒绝加好友请求
     *
     * @param userId 需要拒绝的好友uri
     * @return true拒绝成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean rejectFriend(String userId) throws DaoException {
        // Refusing passes group id 0 because no group is assigned. It then stores state 1 on the
        // local request, the same code approveFriendRequest sends for a refusal.
        approveFriendRequest(userId, 0, false);
        FriendRequest friendRequest = getFriendModule().getFriendRequest(userId);
        if (friendRequest != null) {
            friendRequest.state = 1;
            getFriendModule().updateFriendRequest(friendRequest);
        }
        return true;
    }

    /**
     * 删除本地加好友请求
     *
     * @param userId 通行证id
     * @return 是否删除成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean removeFriendRequest(String userId) throws DaoException {
        // Only the local copy is removed, unlike deleteFriendRequest, which deletes on the server
        // first. Returns true unless the module throws.
        getFriendModule().removeFriendRequest(userId);
        return true;
    }

    /**
     * 获取本地好友请求列表
     *
     * @param current       当前页码
     * @param countPerPage 每页数量
     * @return 好友请求列表
     */
    @Override
    public List<FriendRequest> getLocalFriendRequestListByPage(int current, int countPerPage) {
        // Only negative page numbers are rejected; 0 passes.
        if (current < 0) {
            throw new IllegalArgumentException(" start offset must >0");
        }

        // The conditional yields countPerPage in every case. For example, -1 reaches the DB
        // operator as -1 and 20 as 20.
        int limit = countPerPage == -1 ? -1 : countPerPage;
        // Reads straight from the friend request table through a DB operator built on the global
        // context, without going through FriendModule.
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).get(current, limit);
    }

    /**
     * @param userId        需要接受或拒绝的好友userId
     * @param friendGroupId 分组ID
     * @param accept        true接受，false非接受
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public void approveFriendRequest(String userId, long friendGroupId, boolean accept) throws DaoException {
        // The server receives 0 for accept and 1 for refuse. For example, rejectFriend passes
        // accept=false, so 1 is sent.
        FriendDaoManager.approvalAddFriendRequest(userId, friendGroupId, accept ? 0 : 1);
    }

    /**
     * 添加好友黑名单
     *
     * @param userId 通行证
     * @return 是否添加成功
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean addBlackList(String userId) throws DaoException {
        boolean result = false;
        // Observers learn of the addition only when the module reports success, and they are
        // reached asynchronously on the main thread.
        if (getBlackListModule().addBlackList(userId)) {
            dispatchBlackListAdd(userId);
            result = true;

        }
        return result;
    }

    /**
     * 把好友从黑名单移出
     *
     * @param userId 通行证
     * @return 是否删除黑名单
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public boolean removeBlackList(String userId) throws DaoException {
        boolean result = false;
        // Mirrors addBlackList: a false module result means no dispatch and a false return.
        if (getBlackListModule().removeBlackList(userId)) {
            dispatchBlackListRemove(userId);
            result = true;
        }
        return result;
    }

    /**
     * 添加新分组
     *
     * @param groupName 用来添加好友分组的名称
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public FriendGroup createFriendGroup(String groupName) throws DaoException {
        // A null group means nothing was created and no callback runs. onAddFriendGroup is this
        // class's own listener method and has an empty body; observers are reached through
        // notifyAddFriendGroup.
        FriendGroup result = getFriendModule().createFriendGroup(groupName);
        if (result != null) {
            onAddFriendGroup(result);
        }
        return result;
    }

    /**
     * 删除好友分组
     *
     * @param friendGroupId 好友组id
     * @throws DaoException 操作过程中发生错误抛出异常
     */
    @Override
    public void deleteFriendGroup(long friendGroupId) throws DaoException {
        // onRemoveFriendGroup runs only if the module call returns without throwing.
        getFriendModule().deleteFriendGroup(friendGroupId);
        onRemoveFriendGroup(friendGroupId);
    }


    /**
     * 获取全部好友分组
     *
     * @return 好友分组列表
     * @throws Exception 操作过程中发生错误抛出异常
     */
    @Override
    public List<FriendGroup> getFriendGroupList() throws Exception {
        return getFriendModule().getFriendGroupList();
    }

    /**
     * 获取好友分页列表
     *
     * @param groupId 分组Id
     * @param current 当前页码
     * @param countPerPage 每页数量（为-1时，返回该分组全部好友）
     * @return 好友列表
     */
    @Override
    public ResultGetFriends getFriendListByPage(long groupId, int current, int countPerPage) {

        // Only negative page numbers throw; 0 is accepted.
        if (current < 0) {
            throw new IllegalArgumentException(" start offset must >0");
        }

        FriendDbOperator friendDbOperator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
        // A countPerPage of -1 selects the whole group through the single-argument query and
        // ignores current. Any other value, including 0 or another negative, goes to the paged
        // query.
        return countPerPage == -1 ? friendDbOperator.get(groupId) :
                friendDbOperator.get(groupId, current, countPerPage);
    }

    /**
     * 获取黑名单分页列表
     *
     * @param current 当前页码
     * @param countPerPage 每页数量
     * @return 用户id列表
     */
    @Override
    public List<String> getBlackListByPage(int current, int countPerPage) {

        // No range check is made here, unlike the friend and friend request pages; bounds handling
        // is left to BlackListModule.
        return getBlackListModule().getBlackListByPage(current, countPerPage);
    }

    /**
     * 获取好友会话Id
     *
     * @param userId 待查找好友
     * @return 会话Id
     */
    @Override
    public String getConversationId(String userId) {

        // Returns null when the user is not a locally stored friend, so callers cannot assume a
        // conversation id exists.
        Friend friend = getFriendModule().getFriendById(userId);
        return friend != null ? friend.getConvId() : null;
    }

    /**
     * 获取通行证
     *
     * @param convId 会话Id
     * @return 通行证
     */
    @Override
    public String getUri(String convId) {
        // Reverse of getConversationId: finds the stored friend by conversation id and returns
        // null when none matches.
        Friend friend = getFriendModule().getFriendByConvId(convId);
        return friend != null ? friend.getUserId() : null;
    }

    /**
     * 获取加好友请求列表
     *
     * @param type         请求类型
     * @param current         开始分页
     * @param countPerPage 记录数
     * @return 加好友请求列表
     */
    @Override
    public List<FriendRequest> getFriendRequestListByPage(String type, int current, int countPerPage) {

        // Delegates with the request type through FriendModule, unlike
        // getLocalFriendRequestListByPage, which reads the DB operator directly.
        return getFriendModule().getFriendRequestListByPage(type, current, countPerPage);
    }

    /**
     * 获取好友请求列表
     *
     * @return 好友请求列表
     */
    @Override
    public List<FriendRequest> getAllFriendRequestListLocal()  {
        return getFriendModule().getAllFriendRequestLocal();
    }

    // ------------------ 数据同步及初始化相关

    private void initState() {

    }

    /**
     * 初始化好友相关的数据
     */
    public void initFriends() {
        // The synchronizer is set up on the calling thread first, so FriendSyner holds the modules
        // and this listener before the asynchronous policy load starts.
        getInstance().initSynchronizer();
        // Loads the add-friend policy on an io thread. Any exception is printed and passed to the
        // subscriber's error path, which is errorHandler. The empty onNext fits a stream that
        // emits no items.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    getInstance().initPolicy();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, errorHandler);
    }

    /**
     * The modules are passed before setListener and update, so the first synchronization already
     * has its targets and its onInit callbacks land in this object.
     */
    private void initSynchronizer() {
        FriendSyner.getInstance().init(getFriendModule()
                , getBlackListModule(), getConcernModule());
        FriendSyner.getInstance().setListener(this);
        FriendSyner.getInstance().update();
    }

    /**
     * Package-visible and final. It may throw; initFriends catches the exception on the io thread.
     */
    final void initPolicy() throws Exception {
        getFriendModule().initFriendPolicy();
    }

    /**
     * Created on first use by getFriendModule. Use the getter rather than the field so the module
     * exists.
     */
    private FriendModule friendModule;

    public FriendModule getFriendModule() {
        // Lazy double-checked creation locked on this instance. The same lock guards creation of
        // the blacklist and concern modules.
        if (friendModule == null) {
            synchronized (this) {
                if (friendModule == null) {
                    friendModule = new FriendModule();
                }
            }
        }
        return friendModule;
    }

    /**
     * Synchronous: observers are called in registration order on the thread that invokes
     * onInitFriendRequest.
     */
    private void dispatchInitFriendRequest() {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onInitFriendRequest();
        }
    }

    /**
     * Friend request notifiers run synchronously on the caller's thread, so a slow observer delays
     * the caller.
     */
    public void notifyFriendRequestReceive(FriendRequest friendRequest) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onReceiveFriendRequest(friendRequest);
        }
    }

    public void notifyFriendRequestStateChanged(FriendRequest friendRequest) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onFriendRequestStateChanged(friendRequest);
        }
    }

    public void notifyFriendRequestRemove(String userId) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onRemoveFriendRequest(userId);
        }
    }

    private void dispatchInitFriend() {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendDataInit();
        }
    }

    /**
     * Synchronous, like notifyEditFriend, while notifyRemoveFriend is asynchronous.
     */
    public void notifyAddFriend(Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onAddFriend(friend);
        }
    }

    /**
     * Removal goes through the Rx path, so observers receive it later on the main thread, not
     * inside this call.
     */
    public void notifyRemoveFriend(final String userId) {
        dispatchFriendChange(new Action1<IFriendChangedObserver>() {
            @Override
            public void call(IFriendChangedObserver observer) {
                observer.onRemoveFriend(userId);
            }
        });
    }

    public void notifyEditFriend(Friend friend) {
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendInfoChanged(friend);
        }
    }

    /**
     * Observable.from walks the Vector once the pipeline is subscribed on an io thread. Null
     * entries are dropped, and each observer is invoked on the main thread. An exception from one
     * observer goes to errorHandler and ends delivery to the observers after it.
     */
    private void dispatchFriendChange(Action1<IFriendChangedObserver> action) {
        rx.Observable.from(friendObservers)
                .filter(new Func1<IFriendChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IFriendChangedObserver observer) {
                        return observer != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    /**
     * The empty listener methods from here on receive data-change callbacks; nothing they receive
     * is forwarded to observers.
     */
    @Override

    public void onAddFriend(String userId) {

    }

    @Override
    public void onReceiveFriendRequest(FriendRequest friend) {

    }

    @Override
    public void onFriendRequestStateChanged(FriendRequest friendRequest) {

    }

    @Override
    public void onFriendRequestRemove(String uri) {

    }

    @Override

    public void onAddFriend(Friend friend) {

    }

    @Override

    public void onRemoveFriend(String uri) {

    }

    @Override
    public void onEditFriend(Friend friend) {

    }

    /**
     * Created lazily by getBlackListModule under the same lock on this instance as the other
     * modules.
     */
    private BlackListModule blackListModule;

    public BlackListModule getBlackListModule() {
        if (blackListModule == null) {
            synchronized (this) {
                if (blackListModule == null) {
                    blackListModule = new BlackListModule();
                }
            }
        }
        return blackListModule;
    }

    private ConcernModule concernModule;

    public ConcernModule getConcernModule() {
        if (concernModule == null) {
            synchronized (this) {
                if (concernModule == null) {
                    concernModule = new ConcernModule();
                }
            }
        }
        return concernModule;
    }

    /**
     * Synchronous, like the other init dispatchers except the one for concerns.
     */
    private void dispatchInitBlackList() {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onInited();
        }
    }

    /**
     * Synchronous blacklist notifiers. The local add and remove paths in this class use
     * dispatchBlackListAdd and dispatchBlackListRemove instead.
     */
    public void notifyAddBlackList(String userId) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onAddBlackList(userId);
        }
    }

    public void notifyRemoveBlackList(String userId) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onRemoveBlackList(userId);
        }
    }

    private void dispatchBlackListAdd(final String userId) {
        dispatchBlackList(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver observer) {
                observer.onAddBlackList(userId);
            }
        });
    }

    private void dispatchBlackListRemove(final String userId) {
        // The action object is built from this instance and the user id, and dispatchBlackList
        // runs it for each observer.
        dispatchBlackList(new MyFriendsImplBlackListRemoveAction(this, userId));
    }

    /**
     * Same pipeline shape as dispatchFriendChange: subscription on an io thread, delivery on the
     * main thread and errors to errorHandler. The filter is an object constructed with this
     * instance.
     */
    private void dispatchBlackList(Action1<IBlackListChangedObserver> action) {
        rx.Observable.from(blackListObservers)
                .filter(new MyFriendsImplBlackListObserverFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }


    @Override
    public void onAddBlacklist(String userId) {

    }

    @Override
    public void onRemoveBlacklist(String userId) {

    }

    /**
     * 判断好友是否在黑名单中
     *
     * @param userId 待校验好友userId
     * @return 是否在黑名单
     */
    @Override
    public boolean isInBlackList(String userId) {

        // Answered entirely by BlackListModule; nothing else is consulted here.
        return getBlackListModule().isInBlackList(userId);
    }

    /**
     * 判断是否是好友
     *
     * @param userId 好友Id
     * @return 是否是好友
     */
    @Override
    public boolean isMyFriend(String userId) {
        // Answered by FriendModule's own friend data; no list is loaded here.
        return getFriendModule().isMyFriend(userId);
    }

    /**
     * 获取本地好友信息
     *
     * @param userId 通行证id
     * @return 好友信息
     */
    @Override
    public Friend getFriendLocal(String userId) {
        return getFriendModule().getFriendById(userId);
    }

    /**
     * 获取加好友策略
     */
    @Override
    public int getAddFriendPolicy(){
        return getFriendModule().getAddFriendPolicy();
    }

    /**
     * 获取组织ID
     */
    @Override
    @Deprecated
    public long getOrgId(){
        // The value comes from FriendModule unchanged.
        return getFriendModule().getOrgId();
    }

    //--------------------------------- concern related

    public void notifyAddConcern(Concern concern) {
        // These concern notifiers run synchronously; only onInitConcern uses the asynchronous
        // dispatchConcern.
        for (IConcernObserver observer : concernObservers) {
            observer.onAddConcern(concern);
        }
    }

    public void notifyDeleteConcern(String userId) {
        for (IConcernObserver observer : concernObservers) {
            observer.onDeleteConcern(userId);
        }
    }

    private void dispatchConcern(Action1<IConcernObserver> action) {
        // Same io-subscribe, main-thread-deliver pipeline as the friend and group dispatchers,
        // with a filter object constructed with this instance.
        rx.Observable.from(concernObservers)
                .filter(new MyFriendsImplConcernObserverFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    @Override
    public Concern addConcern(String userId) throws DaoException {
        // The module call comes first. A returned concern is stored locally through
        // saveConcernDbOnNotExist, and a null result skips storage. No observer is notified from
        // here.
        Concern concern = getConcernModule().addConcern(userId);
        if (concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    @Override
    public boolean removeConcern(String userId) throws DaoException {
        boolean result = false;
        // The local row is removed only after the module reports success, so a failed delete keeps
        // the stored concern.
        if (getConcernModule().deleteConcern(userId)) {
            getConcernModule().removeConcernDb(userId);
            result = true;
        }
        return result;
    }

    /**
     * 获取本地联系人列表
     *
     * @return 联系人列表
     */
    @Override
    public List<Concern> getAllConcernLocal() {

        return getConcernModule().getAllConcernDb();
    }

    /**
     * 获取本地联系人信息
     *
     * @param userId 联系人通行证
     * @return 联系人信息
     */
    @Override
    public Concern getConcernLocal(String userId) {
        return getConcernModule().getConcernDb(userId);
    }

    /**
     * 设置联系人是否震动
     *
     * @param userId 联系人通行证
     * @param shake  是否震动
     * @return 联系人信息，本地不存在时为null
     */
    @Override
    public Concern setConcernShake(String userId, int shake) {
        // Local-only change: the concern is read from the DB, its shake value set and the row
        // replaced. Nothing is sent to the server. Null is returned when the concern is not
        // stored.
        Concern concern = getConcernModule().getConcernDb(userId);
        if (concern != null) {
            concern.shake = shake;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }

    /**
     * 设置联系人新消息提示音
     *
     * @param userId 联系人通行证
     * @param ringPath  新消息提示音路径
     * @return 联系人信息，本地不存在时为null
     */
    @Override
    public Concern setConcernRingPath(String userId, String ringPath) {
        // Same local read-modify-replace as setConcernShake, applied to the ring path.
        Concern concern = getConcernModule().getConcernDb(userId);
        if (concern != null) {
            concern.ringPath = ringPath;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }

    /**
     * 获取关注信息
     *
     * @return 联系人信息
     */
    @Override
    public Concern getConcern(String userId) throws DaoException {
        // Fetches through the module and, when a concern comes back, stores it through
        // saveConcernDbOnNotExist, as addConcern does.
        Concern concern = getConcernModule().getConcern(userId);
        if (concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }


    @Override
    public void onAddConcern(Concern concern) {

    }

    @Override
    public void onDeleteConcern(String userId) {

    }

    /**
     * Group events use the Rx path. Null observers are dropped and each callback runs on the main
     * thread, so rename, add and remove notices arrive after the notifier returns.
     */
    private void dispatchFriendGroup(Action1<IFriendGroupChangedObserver> action) {
        Observable.from(friendGroupObservers)
                .filter(new Func1<IFriendGroupChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IFriendGroupChangedObserver observer) {
                        return observer != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, errorHandler);
    }

    public void notifyRenameFriendGroup(final FriendGroup friendGroup) {
        dispatchFriendGroup(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onRenameFriendGroup(friendGroup);
            }
        });
    }

    public void notifyAddFriendGroup(final FriendGroup friendGroup) {
        dispatchFriendGroup(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onAddFriendGroup(friendGroup);
            }
        });
    }

    public void notifyRemoveFriendGroup(final long friendGroupId) {
        dispatchFriendGroup(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onRemoveFriendGroup(friendGroupId);
            }
        });
    }

    /**
     * Synchronous, unlike the other group notices, which go through dispatchFriendGroup.
     */
    private void dispatchInitFriendGroup() {
        for (IFriendGroupChangedObserver observer : friendGroupObservers) {
            observer.onInitFriendGroup();
        }
    }

    /**
     * Empty group callbacks; createFriendGroup and deleteFriendGroup call the add and remove ones,
     * so those calls reach no observer.
     */
    @Override
    public void onEditFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onAddFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onRemoveFriendGroup(long groupId) {

    }

    /**
     * Group, friend, request and blacklist init callbacks are forwarded synchronously on the
     * calling thread.
     */
    @Override
    public void onInitFriendGroup() {
        dispatchInitFriendGroup();
    }

    @Override
    public void onInitFriend() {
        dispatchInitFriend();
    }

    @Override
    public void onInitFriendRequest() {
        dispatchInitFriendRequest();
    }

    @Override
    public void onInitBlackList() {
        dispatchInitBlackList();
    }

    @Override
    public void onInitConcern() {
        // Concern init is forwarded through dispatchConcern, so observers receive it later on the
        // main thread.
        dispatchConcern(new Action1<IConcernObserver>() {
            @Override
            public void call(IConcernObserver observer) {
                observer.onInitConcern();
            }
        });
    }
}
