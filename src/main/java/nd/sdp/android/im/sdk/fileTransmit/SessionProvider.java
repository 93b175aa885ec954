/*
 * Hands out chat sessions through four getter objects held by the single enum instance, each
 * created on first use. One path looks up the conversation by id and picks the person or group
 * getter; two others go straight to the conference or official-account getter. Every call then
 * reads the server copy or the local copy, depending on needServerData. Getters are kept once
 * made, so repeated calls share them, and clear() empties every getter built so far without
 * dropping it.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.session.impl.AbstractSessionGetter;
import nd.sdp.android.im.core.common.session.impl.CNFSessionGetter;
import nd.sdp.android.im.core.common.session.impl.GroupSessionGetter;
import nd.sdp.android.im.core.common.session.impl.OfficialSessionGetter;
import nd.sdp.android.im.core.common.session.impl.PersonSessionGetter;
import nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 生产与消费会话，内建缓存
 */
public enum SessionProvider {
    instance;

    /**
     * Each getter field stays null until the first request that needs it, which is why clear()
     * checks every field for null.
     */
    private PersonSessionGetter personSessionGetter;

    private GroupSessionGetter groupSessionGetter;

    private CNFSessionGetter cnfSessionGetter;

    private OfficialSessionGetter officialSessionGetter;

    private SessionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 依据ConversationId获取IM单聊或者群聊会话
     * @param sessionId 会话Id
     * @param needServerData 是否需要服务端数据
     * @return 会话
     */
    public ISession getSessionByConversationId(String sessionId, boolean needServerData, ContentType contentType) {
        // A null getter means no conversation exists for this id, and the caller then gets null
        // rather than an exception.
        ISessionGetter sessionGetter = getSessionGetter(sessionId, contentType);
        return sessionGetter == null
                ? null
                : (needServerData ? sessionGetter.getSessionFromSever(sessionId) : sessionGetter.getSessionFromLocal(sessionId));
    }

    /**
     * 依据ConversationId获取IMSession获取器
     * @param sessionId 会话Id
     * @return IMSession获取器
     */
    private ISessionGetter getSessionGetter(String sessionId, ContentType type) {
        IConversation conversation = _IMManager.instance.getConversation(sessionId);
        AbstractSessionGetter sessionGetter = null;
        if (conversation == null) {
            return null;
        }
        // Only a group conversation paired with ContentType.FILE goes to the group getter. A group
        // conversation with any other content type, and every non-group conversation, falls
        // through to the person getter.
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue() && type==ContentType.FILE) {
            if (groupSessionGetter == null) {
                groupSessionGetter = new GroupSessionGetter();
            }
            sessionGetter = groupSessionGetter;
        } else {
            if (personSessionGetter == null) {
                personSessionGetter = new PersonSessionGetter();
            }
            sessionGetter = personSessionGetter;
        }
        return sessionGetter;
    }

    /**
     * 获取CNF会话
     * @param targetEntityId 目标实体Id
     * @param needServerData 是否需要服务端数据
     * @return 会话对象
     */
    public ISession getSessionForCNF(String targetEntityId, boolean needServerData) {
        // Unlike the conversation path, no lookup is done here: targetEntityId goes straight to
        // the getter, so a getter is always available and this method never returns null on its
        // own account.
        if (cnfSessionGetter == null) {
            cnfSessionGetter = new CNFSessionGetter();
        }
        return needServerData ? cnfSessionGetter.getSessionFromSever(targetEntityId) : cnfSessionGetter.getSessionFromLocal(targetEntityId);
    }

    /**
     * 获取公众号会话
     * @param targetEntityId 公众号rUri
     * @param needServerData 是否需要服务端数据
     * @return 会话对象
     */
    public ISession getSessionForPsp(String targetEntityId, boolean needServerData) {
        if (officialSessionGetter == null) {
            officialSessionGetter = new OfficialSessionGetter();
        }
        return needServerData ? officialSessionGetter.getSessionFromSever(targetEntityId) : officialSessionGetter.getSessionFromLocal(targetEntityId);
    }

    /**
     * Calls clear() on each getter built so far but keeps the instances, so later requests reuse
     * the same getter objects.
     */
    public void clear() {
        LogUtils.d("chatLog", "clear session provider");
        if (personSessionGetter != null) {
            personSessionGetter.clear();
        }
        if (groupSessionGetter != null) {
            groupSessionGetter.clear();
        }
        if (cnfSessionGetter != null) {
            cnfSessionGetter.clear();
        }
        if (officialSessionGetter != null) {
            officialSessionGetter.clear();
        }

    }
}
