/*
 * Acts as the single entry point of the IM SDK, backed by the one enum constant. init stores the
 * application context globally, then sets up the group, friend and PSP managers, the
 * system-message listener, a person-message blacklist filter and plugins. The core operator is
 * built lazily on first use and cached, and getCache returns that same object. Conversation calls
 * go to the conversation manager held by IMSDKInstanceHolder. startIM runs only for a user with a
 * positive uid; stopIM clears caches, stops services and resets the uid to 0.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.BlacklistFilter;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.psp.observer.IMSysMsgListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICoreOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMCoreLayerOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.im.search.builder.MessageSearchBuilder;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.core.serverCoreTools.CoreToolsDaoManager;
import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.friend.FriendManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.psp.PspManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * IM组件管理类
 */
public enum _IMManager {
    /**
     * The only enum constant, so every caller shares one instance and the fields below.
     */
    instance;
    /**
     * Set by init or setIMManager. If it is still null when getCoreOperator first runs, it is
     * filled from AppFactory.
     */
    private Context appContext;

    /**
     * Assigned only inside getCoreOperator, so once built the same operator is used for the life
     * of the process.
     */
    private ICoreOperator coreOperator = null;
    public static final String TAG = "_IMManager";

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Keeping the application context rather than the caller's context stops the singleton
		// from holding on to a short-lived component such as an Activity.
		this.appContext = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(appContext);
		GroupManager.getInstance().init(appContext);
		FriendManager.getInstance().init();
        PspManager.getInstance().init();
        IMSysMsgListener.getInstance().regIMSysMsgObserver();

        // Only messages of the PERSON entity type pass through this blacklist filter.
        MessageFilter.instance.registerMessageFilter(MessageEntity.PERSON, new BlacklistFilter());

        // Plugins get the context exactly as passed in, not the application context stored above.
        IMSDKInstanceHolder.INSTANCE.initPlugin(context);
    }

    /**
     * 单例化
     */
    private _IMManager(){
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only keeps a
        // reference to Hack.class in the code.
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the IMCoreLayerOperator on the first call and caches it. If init has not run, it
     * first takes the application context from AppFactory so construction still gets a context.
     */
    public ICoreOperator getCoreOperator() {
    	if(this.coreOperator != null){
    		return this.coreOperator;
    	}
    	
    	if(this.appContext == null){
    		this.appContext = AppFactory.instance().getApplicationContext();
    	}
    	this.coreOperator = new IMCoreLayerOperator(appContext);
    	return this.coreOperator;
    }

    public ICacheOperator getCache(){
    	// Returns the cached core operator cast to ICacheOperator, so cache calls and core calls
    	// reach the same object.
    	return (ICacheOperator)getCoreOperator();
    }

    /**
     * 获取context
     *
     * @return 上下文对象
     */
    public Context getContext() {
        return appContext;
    }
    
    /**
     * 设置当前uid和appContext
     * @param uid
     * @param context
     */
	public void setIMManager(long uid, Context context) {
        // Switching user resets the context and uid and clears the instance holder, so per-user
        // objects are rebuilt. The cached coreOperator is not reset here.
        this.appContext = context.getApplicationContext();
        IMSDKGlobalVariable.setContext(appContext);
        IMSDKGlobalVariable.setUid(uid);
        IMSDKInstanceHolder.INSTANCE.clear();

        //清除内错的闪信
        MessageBurnerFactory.INSTANCE.clearAll();
    }

    /**
     *  Retrive conversation by its URI
     *
     * @param conversationUri uri of conversation desired
     * @return The conversation instance.
     */
    public IConversation getConversation(final String conversationUri) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationUri);
    }

    /**
     *  Retrieve conversation by uri and entity type
     * <p>
     *     The entity type constrains where the uri comes from
     * </p>
     * @param conversationUri uri of conversation desired
     * @param entityGroupType entity type enum
     * @return The conversation instance.
     */
    public IConversation getConversation(String conversationUri, EntityGroupType entityGroupType) {
        // A null uri or type returns null without calling the conversation manager.
        if (entityGroupType == null || conversationUri == null) {
            return null;
        }
        return IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversationByUri(conversationUri, entityGroupType);
    }

    /**
     * Remove the conversation desired
     *
     * @param conversationUri uri of conversation which will be removed
     */
    public void removeConversation(final String conversationUri){
        //放到异步执行
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
            // Runs on an io thread. The latest message is marked read before the conversation is
            // removed, while it can still be looked up. The finally block calls onCompleted even
            // after the early return or an exception.
            try {
                IConversation conv = IMSDKInstanceHolder.INSTANCE.
                        getConversationManager().getConversation(conversationUri);
                // An unknown uri ends quietly; the finally block still completes the subscriber.
                if(conv ==null){
                    return;
                }
                ISDPMessage latestMsg = conv.getLatestMessage();
                if (latestMsg != null) {
                    // Marking only the latest message is enough to mark the conversation read at
                    // the core layer.
                    getCoreOperator().markReadConvMessage((IMessage) latestMsg);
                }
                IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationUri);
            }
            finally {
                subscriber.onCompleted();
            }
            }
        }).subscribeOn(Schedulers.io()));
    }

	/**
	 * 获取所有的会话列表
	 * 
	 * @return 会话列表
	 */
	public List<IConversation> getAllConversations(){
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();
    }

    /**
     * Retrieves all the recent conversations
     * <p>
     *     For more information, please read {@link IConversation}
     * </p>
     * @return Observable object which will emit all the recent conversations
     */
    public Observable<List<IConversation>> getObservableConversations(){
        // The manager is fetched when a subscriber subscribes, not when this method is called.
        // flatMap then switches to the manager's own conversations stream.
        return Observable.create(new Observable.OnSubscribe<ConversationManager>() {
            @Override
            public void call(Subscriber<? super ConversationManager> subscriber) {
                subscriber.onNext(IMSDKInstanceHolder.INSTANCE.getConversationManager());
            }
        }).flatMap(new Func1<ConversationManager, Observable<List<IConversation>>>() {
            @Override
            public Observable<List<IConversation>> call(ConversationManager conversationManager) {
                return conversationManager.getConversations();
            }
        });
    }

	/**
	 * 获取MyFriends对象，用于好友管理
	 *
	 * @return 好友管理对象
	 */
	public MyFriends getMyFriends(){
        return MyFriendsImpl.getInstance();
    }

	/**
	 * 获取MyGroups对象，用于群组管理
	 *
	 * @return 群组管理对象
	 */
	public MyGroups getMyGroups(){
        return MyGroups.getInstance();
    }
	
	/**
	 * 开始IM
	 * @return 当前用户有效时返回true
	 */
	public Boolean startIM(){
		CurrentUser user = UCManager.getInstance().getCurrentUser();
        // All three checks must pass. For example, a logged-in user whose uid is 0 makes this
        // return false without starting any service.
        boolean isValidUser = user != null && user.getUser() != null && user.getUser().getUid() > 0;
        if (isValidUser) {
	        // Order matters: the notify service starts first, then the core service is started
	        // before it is bound, and only then does the core IM start.
	        NotifyService.startService(getContext());
	        getCoreOperator().startCoreService();
	        getCoreOperator().bindCoreService();
	        getCoreOperator().startIM();
	        return true;
        }
        return false;
	}
	
	/**
	 * 卸载IM
	 * @return 总是返回true
	 */
	public Boolean stopIM(){
        // Teardown runs in this order: clear dispatcher observers, reset the completion
        // subscription, stop notifications, stop and clear IM state, unbind before stopping the
        // core service, then reset the uid to 0.
        MessageDispatcher.instance.clear();
        MessageCompleteManager.INSTANCE.initSubscription();
		NotifyService.stopService(getContext());
		// The true flag only appears in the log line written by the overload.
		stopIM(true);
		getCoreOperator().unbindCoreService();
		getCoreOperator().stopCoreService();
		
        //清除uid
        IMSDKGlobalVariable.setUid(0);
        return true;
	}

    /**
     * 停止IM并清除内存
     * @param clearCache 写入日志的标记
     * @return 卸载是否卸载成功
     */
    public boolean stopIM(boolean clearCache){
        // clearCache goes only into this log text (for example "stopIM:true"); the clearing below
        // happens either way.
        TransportLogUtils.UploadLogW("trans", "stopIM:" + String.valueOf(clearCache));
        // The core IM stops before the in-memory holders are cleared.
        getCoreOperator().stopIM();
		IMSDKInstanceHolder.INSTANCE.clear();
		SessionProvider.instance.clear();
		UnknownContactProcessor.INSTANCE.clear();
		//清除内错的闪信
        MessageBurnerFactory.INSTANCE.clearAll();
        FriendSyner.getInstance().close();
        return true;
    }

    /**
     * 注册观察者
     * @param iimObserver 观察者对象
     */
    public void addIMObserver(IIMObserver iimObserver){
        MessageDispatcher.instance.addIMObserver(iimObserver);
    }

	/**
	 * 注册被拒绝登录观察者
	 * @return 观察者
	 */
	public Observable<Void> getForceOfflineObservable(){
    	// Emits when the server forces this client offline.
    	return MessageDispatcher.instance.getForceOffline();
	}

    /**
     * 获取能接收到信息的连接状态Observable
     * @return 是否能接收到信息的连接状态Observable
     */
    public Observable<IMConnectionStatus> getIMConnectionStatusObservable(){
        return MessageDispatcher.instance.getIMConnectionStatus();
    }

    /**
     * 删除观察者
     * @param iimObserver 观察者对象
     */
	public void removeIMObserver(IIMObserver iimObserver){
		MessageDispatcher.instance.removeIMObserver(iimObserver);
	}

    /**
     * 获取消息通道连接状态
     * @return 消息通道连接状态
     */
	public IMConnectionStatus getIMConnectStatus(){
    	// Converts the core layer's raw status into the SDK's IMConnectionStatus enum.
    	return IMConnectionStatus.translateStatus(getCoreOperator().getConnectionStatus());
	}

    /**
     * 获取当前服务器时间
     * @return 当前服务器时间
     */
    public long getServerTime(){
        // Takes the server time from IMSGlobalVariable rather than from the device clock.
        return IMSGlobalVariable.getInstance().computeServertime();
    }

    /**
     * 设置数据更新监听
     * @param listener 数据更新监听对象
     */
    public void setDbUpdateListener(IIMDbUpgradeListener listener){
        // Sets a static field, so one listener applies process-wide and a later call replaces the
        // earlier one.
        IMDbUtils.listener = listener;
    }

    /**
     * 获取所有的AI联系人会话列表
     *
     * @return 所有的AI联系人会话列表
     */
    public List<IConversation> getAllAgentConversation() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllAgentConversation();
    }

    /**
     * 新建会话
     * @param uri 会话URI
     * @param name 会话名称
     * @param type 会话类型
     * @param entityType 实体类型
     * @return 新建的会话
     */
    public IConversation createConversation(String uri, String name,
                                            EntityGroupType type, MessageEntity entityType) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().
                createNewConversation(uri, name, type , entityType);
    }

    /**
     * 获取当前用户登录信息详情
     * @return Observable对象，订阅后会发出查询到的登录信息
     */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable(){
        // 发起查询
        getCoreOperator().querySelfLoginDetail();
        // The query is sent on every call, whether or not anyone subscribes. Results arrive later
        // through this shared subject.
        return QuerySelfLoginDetailSubject.INSTANCE.getQueryObservable();
    }

    /**
     * 强制下线, 使用另外一个函数
     * @param platform;
     */
    @Deprecated
    public void forceOffline(Platform platform) {
        // Delegates with pointId 0.
        forceOffline(platform, 0);
    }

    /**
     * 强制下线, 按鉴权策略
     * <p>
     *     If "platform" is null, the operation will do nothing.
     * </p>
     *
     * @param platform 需要下线的端类型
     * @param pointId 需要下线的终端id
     */
    public void forceOffline(Platform platform, long pointId) {
        // A null platform sends nothing.
        if(platform == null){
            return;
        }

        // The platform description is what tells the server which kind of client sent the offline
        // request.
        String str = platform.getDesc();
        ControlMessage_ForceOffline logContronMessage = new ControlMessage_ForceOffline();
        // 设置退出类型
        logContronMessage.setPointId(pointId);

        // The control message goes through the current user's own P2P conversation. If that
        // conversation does not exist, nothing is sent.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().
                getConversationByUri(IMSDKGlobalVariable.getCurrentUri(), EntityGroupType.P2P);
        MessageHeader_SupportPlatform logHeader = logContronMessage.getHeader(MessageHeader_SupportPlatform.class);

        // 设置是哪个端的发出的退出请求
        if(logHeader != null) {
            // If the header is missing, the message is still sent, just without the platform
            // value.
            logHeader.setValue(str);
        }

        if (conversation != null) {
            conversation.sendMessage(logContronMessage);
        }
    }

    /**
     * 根据IP获取归属地
     * @param ipList IP地址
     * @return IP地址的归属信息
     */
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipList) {
        // Subscribers always get this empty list first. For a non-empty ipList, merge then adds
        // the DAO result. For example, one IP yields [] and then that IP's location list, or []
        // followed by onError on DaoException.
        Observable<ArrayList<IpLocationInfo>> result =
                Observable.just(new ArrayList<IpLocationInfo>());
        // The database query is added only when ipList has entries. Otherwise the empty list is
        // the only item emitted.
        if (!ArrayUtils.isEmpty(ipList)) {
            Observable<ArrayList<IpLocationInfo>> dbObservable = Observable.create(
                    new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
                        @Override
                        public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                            try {
                                // No scheduler is set, so this DAO query runs on whatever thread
                                // subscribes.
                                subscriber.onNext(CoreToolsDaoManager.
                                        queryLocationByIp(ipList));
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    });
            result = Observable.merge(result, dbObservable);
        }
        return result;
    }

    /**
     * 本地消息全文搜索
     * @param text 搜索文本
     * @return 匹配的消息列表
     */
    public List<ISDPMessage> searchMessage(String text) {
        // Full-text search over locally stored messages, run on the caller's thread.
        return MessageDbOperator.searchMessage(text);
    }

    /**
     * 创建新的搜索条件创建者，目前例如支持按会话搜索。
     * @return 搜索条件创建者
     */
    public IMessageSearchBuilder getSearchBuilder() {
        // Each call returns a fresh builder, so conditions set on one builder never leak into
        // another search.
        return new MessageSearchBuilder();
    }
}
