/*
 * Holds the process-wide cache of conversations, keyed by conversation id, in an ObservableHashMap
 * whose change callback pushes the whole map into a BehaviorSubject. Subscribers to
 * getConversations get the current state on subscribe and again whenever the map reports a change.
 * init fills the cache from the database with up to maxSize conversations and their extra info
 * attached. Lookups fall back from the cache to the database and, for URI lookups, to a getter for
 * the conversation type, caching what the database returns. Adding a P2P conversation with a
 * personal user requests that partner's read cursor, and getPartnerReadCursorBatch does the same
 * for recent conversations.
 */
package nd.sdp.android.im.core.im.conversation;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.ObservableHashMap;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 会话管理器Model
 *
 */
public enum ConversationManager {
    INSTANCE;
    /**
     * It pushes the live map itself, so subscribers hold the same reference the cache keeps
     * changing.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            conversationsSubject.onNext(conversations);
        }
    };

    /**
     * 会话的缓存
     */
    @NonNull
    final ObservableHashMap<String, IConversation> conversations = new ObservableHashMap<String, IConversation>(dataSetObserver);
    /**
     * 被观察者
     */
    BehaviorSubject<Map<String, IConversation>> conversationsSubject = BehaviorSubject.create();

    /**
     * Cap used only by init; the group and agent loaders pass their own literal 200.
     */
    private final int maxSize = 200;

    ConversationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化方法：从数据库中读取会话表到会话的缓存里
     */
    public void init() {
        // A fresh map is built first and the cache is then cleared and refilled under the cache
        // lock. Loaded conversations sharing an id collapse to the last one in sorted order.
        synchronized (conversations) {
            /** 获取所有会话 在数据库中 */
            List<IConversation> loadedConversations = loadConversations(null, maxSize);
            /** 获取所有的会话 放在哈希表里 Map 其中 key 是 会话Id Value是 会话信息   K-V */
            Map<String, IConversation> temp = new HashMap<>();
            for(IConversation conversation: loadedConversations){
                temp.put(conversation.getConversationId(), conversation);
            }
            conversations.clear();
            conversations.putAll(temp);
        }
    }

    /**
     * 获取所有最近的多端会话
     * @return 多端会话列表 RxJava 接口查询
     */
    public Observable<List<IConversation>> getConversations() {
        // Each emission is copied into a new list in the map's iteration order, with no sorting or
        // filtering.
        return conversationsSubject.asObservable().map(new Func1<Map<String, IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(Map<String, IConversation> stringConversationHashMap) {
                List<IConversation> ret = new ArrayList<>();
                for (IConversation conversation : stringConversationHashMap.values()) {
                    ret.add(conversation);
                }
                return ret;
            }
        });
    }

    /**
     * 从缓存里获取会话
     * 如果缓存中没有 就从DB中获取 如果DB中有 就添加到缓存中去
     * @param conversationId 会话id
     * @return 如果存在 就返回会话 不存在返回null
     */
    public IConversation getConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        // On a cache miss the database result goes through addConversation, which ignores null. An
        // id found nowhere therefore returns null and caches nothing.
        IConversation conversationImpl = conversations.get(conversationId);
        if (conversationImpl == null) {
            conversationImpl = ConversationDbOperator.getConversation(conversationId);
            addConversation(conversationImpl);
        }
        return conversationImpl;
    }

    /**
     * 根据会话Id删除会话信息
     * @param conversationId 被删除的会话Id
     * @return 成功为true 失败为false
     */
    public boolean removeConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        // Only cached conversations are removed; one that exists only in the database yields
        // false. Messages and extra info are deleted before the cache entry goes, and the cast
        // requires cached entries to be ConversationImpl.
        IConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            return false;
        }
        ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
        conversations.remove(conversationId);
        return true;
    }

    /**
     * 更新会话Id 更换缓存中的数据
     * @param conversation 更换后的数据
     */
    public void updateConversationId(ConversationImpl conversation){
        // Called once the bean has its server id: the entry under the local id is dropped and the
        // same object is stored under getConversationId, which now returns the server id.
        ConversationBean bean = conversation.getBean();
        //生成新的conversationId，删除localId,将新的放入缓存。
        conversations.remove(bean.getLocalConversationId());
        conversations.put(conversation.getConversationId(), conversation);
    }

    /**
     * 从缓存里获取所有的会话
     * 过滤掉没有消息的会话(最后消息时间不大于0)
     * @return 有消息的会话列表
     */
    public synchronized List<IConversation> getAllRecentConversations() {
        // Conversations whose last message time is zero or below are left out. An empty cache
        // gives an empty list, never null.
        List<IConversation> rets;
        if (!conversations.isEmpty()) {
            rets = new ArrayList<>();
            for (IConversation conversationImpl : conversations.values()) {
                //没有消息时，相当于未读取，不显示
                if (conversationImpl != null && conversationImpl.getLastMsgTime() > 0) {
                    rets.add(conversationImpl);
                }
            }
        } else {
            rets = new ArrayList<>();
        }
        return rets;
    }

    /**
     * 获取会话列表
     *
     * @param entityGroupType 会话类型 可以为null 时获取全部会话
     * @param amount 获取个数
     * @return NonNull 可以为空
     */
    @NonNull
    private List<IConversation> loadConversations(Enum entityGroupType, int amount) {
        // The database returns up to amount rows of the given type, or of every type when null is
        // passed. Extra info is attached, then the list is sorted by the conversations' own
        // ordering and copied into a list of the interface type; elapsed time is logged.
        long start = System.currentTimeMillis();
        List<ConversationImpl> localConversations = ConversationDbOperator.getAllConversation(entityGroupType, amount);
        List<IConversation> ret = new ArrayList<>();
        if (!ArrayUtils.isEmpty(localConversations)) {
            /** 获取额外字段 */
            List<ConversationImpl> conversationImpls = attachExtraInfo(localConversations);
            if (!ArrayUtils.isEmpty(conversationImpls)) {
                /** 排序 按照最后一条消息发送时间 */
                Collections.sort(conversationImpls);
                ret.addAll(conversationImpls);
            }
        }
        Log.d("getAllConversations", "total used:" + (System.currentTimeMillis() - start));
        return ret;
    }

    /**
     * 获取绑定会话额外信息
     * @param localConversations 会话的类表
     * @return 返回会话的类表 但是每条会话里 多了 会话新加字段
     */
    private List<ConversationImpl> attachExtraInfo(List<ConversationImpl> localConversations) {
        /** 循环遍历会话的类表*/
        if (!ArrayUtils.isEmpty(localConversations)) {
            /** 获取会话的扩展表 ConversationExt 里的全部内容 */
            List<ConversationExt> extraInfoList = ConversationExtDBOperator.getAllConversationExtInfo();
            /** 循环遍历会话的扩展类表 */
            for (ConversationExt extraInfo : extraInfoList) {
                /** 遍历会话的类表 */
                for (ConversationImpl conversation : localConversations) {
                    /** 如果两个会话的ConversationId 相等 就给会话的类表里追加新的信息 */
                    if (extraInfo.getConversationId().equals(conversation.getConversationId())) {
                        // Every extra-info row is compared with every conversation, and a row
                        // whose id matches none is ignored. A P2P conversation without a server id
                        // is matched by its local id.
                        conversation.restoreExtraInfo(extraInfo);
                    }
                }
            }
        }
        return localConversations;
    }

    /**
     * 获取所有群会话 因为entity_group_type 是不区分群的从属的
     *
     * @return 返回会话类别 --群类别
     */
    public List<IConversation> getAllGroupConversations() {
        // Reads the database directly; the cache is neither read nor updated.
        List<IConversation> conversations = loadConversations(EntityGroupType.GROUP, 200);
        return conversations;
    }

    /**
     * 创建或者打开一个已有的新会话
     * @param conversationId 会话ID 如果有就获取 如果没有就生成一个新的 可以为null
     * @param contactId 联系Id 不可以为null
     * @param entityGroupType 会话类型
     * @return 返回的是会话 contactId为空或会话类型为null时返回null
     */
    public IConversation createNewConversation(@Nullable String conversationId, @NonNull String contactId, @NonNull EntityGroupType entityGroupType, @Nullable MessageEntity messageEntity) {
        // An existing conversation is found by id only, so a null or empty id always leads to a
        // new one. New conversations get contact type 0 when no message entity is given, are saved
        // and then cached. Extra info is set up only when an id was supplied.
        if (TextUtils.isEmpty(contactId) || entityGroupType == null) {
            return null;
        }
        ConversationImpl conversation = (ConversationImpl) getConversation(conversationId);
        if (conversation == null) {
            ConversationBean conversationBean = new ConversationBean(conversationId, contactId, entityGroupType);
            conversationBean.setContactType(messageEntity == null ? 0 : messageEntity.getValue());
            conversation = ConversationImpl.createInstance(conversationBean);
            if (!TextUtils.isEmpty(conversationId)) {
                /** 初始化扩展信息 */
                conversation.initExtraInfo();
            }
            /** 吧会话存入数据库 */
            ConversationDbOperator.saveOrUpdateConversation(conversation);
            addConversation(conversation);
        }
        return conversation;
    }

    /**
     * 接口方法 添加会话 加入缓存
     * @param conversationObtained 会话信息 可以为null
     * @return true 添加成功 false 添加失败
     */
    public boolean addConversation(IConversation conversationObtained) {
        // Returns false for null, or when the map reports already containing the conversation. The
        // key is the conversation's current id, which for a P2P conversation without a server id
        // is its local id. Only newly cached P2P conversations with a personal-user chatter
        // trigger the read-cursor request.
        if (conversationObtained == null || conversations.contains(conversationObtained)) {
            return false;
        }
        conversations.put(conversationObtained.getConversationId(), conversationObtained);
        // 点对点聊天界面更新readCursor
        if ((conversationObtained.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue())) {
            // 本端多端
            if (MessageEntity.isPersonalUser(conversationObtained.getChatterURI())) {
                PartnerInfo partnerInfo = new PartnerInfo(conversationObtained.getConversationId(), conversationObtained.getChatterURI());
                List<PartnerInfo> partnerInfoList = new ArrayList<>();
                partnerInfoList.add(partnerInfo);
                _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(partnerInfoList);
            }
        }
        return true;
    }

    /**
     * 根据聊天对象的Uri和会话类型获取会话
     * @param ChatterUri 聊天对象的Uri
     * @return 找到的会话 找不到返回null
     */
    public IConversation getConversationByUri(String ChatterUri, EntityGroupType type) {
        // Lookup runs in three steps: a scan over a copy of the cached values, then the database,
        // whose result is cached, then the getter registered for the type. A getter result is
        // returned but not added to the cache.
        IConversation conversationObtained = null;
        if (TextUtils.isEmpty(ChatterUri) || type == null) {
            return null;
        }
        if (!conversations.isEmpty()) {
            List<IConversation> conversationImpls = new ArrayList<>();
            conversationImpls.addAll(conversations.values());
            for (IConversation conversationImpl : conversationImpls) {
                if (conversationImpl != null
                        && ChatterUri.equals(conversationImpl.getChatterURI()) && conversationImpl.getEntityGroupTypeValue() == type.getValue()) {
                    conversationObtained = conversationImpl;
                    break;
                }
            }
        }
        if (conversationObtained == null) {
            IConversation conversationImpl = ConversationDbOperator.getConversationByUri(ChatterUri, type.getValue());
            conversationObtained = conversationImpl;
            addConversation(conversationImpl);
        }
        //本地查不到时，再通过对应类型的获取器获取一次
        if (conversationObtained == null){
            IConversationGetter getter = IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().get(type);
            if(getter != null){
                conversationObtained = getter.getConversation(ChatterUri);
            }
        }
        return conversationObtained;
    }

    /**
     * 根据ConversationId删除会话
     * @param conversationId 会话Id
     * @return true 为删除成功
     */
    public boolean deleteConversationFromDb(String conversationId) {
        // Only the database row is deleted; any cached entry stays.
        return ConversationDbOperator.deleteConversation(conversationId);
    }

    /**
     * 子主题把conversations放入会话缓存中 通知所有观察者
     */
    public void triggerChangeList() {
        // Re-emits the current map so subscribers refresh even when the map itself reported no
        // change.
        conversationsSubject.onNext(conversations);
    }

    /**
     * 获取所有应用代办，即获取类型为App_Agent的所有会话。
     * @return 返回App_Agent的所有会话
     */
    public List<IConversation> getAllAgentConversation() {
        // Same loader as the group query, but filtered by the APP_AGENT message entity rather than
        // an entity group type.
        List<IConversation> conversations = loadConversations(MessageEntity.APP_AGENT, 200);

        return conversations;
    }

    /**
     * 清除内存中的会话
     */
    public void clear() {
        // Only the in-memory cache is emptied; stored conversations remain and init can reload
        // them.
        conversations.clear();
    }

    /**
     * 获取最近的点对点个人用户会话的已读游标
     */
    public void getPartnerReadCursorBatch() {
        //获取所有最近会话（即已建立会话，并有消息的会话）
        List<IConversation> recentConversations = getAllRecentConversations();

        if (recentConversations.isEmpty()) {
            return;
        }

        // The same rule as addConversation applies: only P2P conversations whose chatter is a
        // personal user are included.
        List<PartnerInfo> partnerInfoList = new ArrayList<>();
        for (IConversation recentConversation : recentConversations) {
            if ((recentConversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue())) {
                // 对端多端才调用
                if (MessageEntity.isPersonalUser(recentConversation.getChatterURI())) {
                    partnerInfoList.add(new PartnerInfo(recentConversation.getConversationId(), recentConversation.getChatterURI()));
                }
            }
        }

        if (!partnerInfoList.isEmpty()) {
            requestPartnerReadCursors(partnerInfoList);
        }
    }

    /**
     * 递归分批获取已读游标，每批最多200个
     */
    private void requestPartnerReadCursors(List<PartnerInfo> partnerInfoList) {
        // Worked example: 450 partners go out as calls of 200, 200 and then 50, while exactly 200
        // go out in a single call.
        if (partnerInfoList.size() > 200) {
            List<PartnerInfo> restPartnerInfoList = new ArrayList<>();
            List<PartnerInfo> currentLoadList = new ArrayList<>();
            currentLoadList.addAll(partnerInfoList.subList(0, 200));
            _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(currentLoadList);
            restPartnerInfoList.addAll(partnerInfoList.subList(200, partnerInfoList.size()));
            requestPartnerReadCursors(restPartnerInfoList);
        } else {
            _IMManager.instance.getCoreOperator().getPartnerReadCursorBatch(partnerInfoList);
        }
    }
}
