/*
 * Classifies a message sender from its uri string. getType checks these in order: empty input, the
 * anonymous form, short personal-user ids, a static uri cache, the 15-to-16 character agent range,
 * the agent user registry and finally the PSP cache. Results from the agent registry, and
 * PUBLIC_NUMBER results from the PSP cache, are stored in the shared concurrent map. Repeat
 * lookups of those uris therefore return from the cache.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * 消息实体，描述消息的发起方
 *
 */
public enum MessageEntity {
    /**
     * 个人用户
     */
    PERSON(1),
    /**
     * 个人用户中的群成员
     */
    GROUP_MEMBER(2),
    /**
     * 公共组件中的公共组
     */
    PUBLIC_NUMBER(3),


    /**
     * 应用代表
     */
    APP_AGENT(4),
    /**
     * 好友动态
     */
    FRIEND_AGENT(5),
    /**
     * 群组信息
     */
    GROUP_AGENT(6),

    /**
     * 服务空间的事件类
     */
    PSP_AGENT(7),
    /**
     * 文件助手
     */
    FILE_ASSISTANT(8),
    /**
     * 匿名
     */
    ANONYMOUS(9),
    ;
    /**
     * 个人订阅的好友动态的代理uri
     */
    public static final String FRIEND_AGENT_URI = "281474976720002";

    /**
     * 个人订阅的群组动态的代理uri
     */
    public static final String GROUP_AGENT_URI = "281474976720001";

    /**
     * PSP模块的事件代理通道地址
     */
    public static final String PSP_AGENT_URI = "281474976720009";

    /**
     * 文件助手
     */
    public static final String FILE_ASSISTANT_URI = "281474976720003";

    /**
     * 应用分身相关的uri的最小值
     */
    public static final long MIN_AGENT_ID = 281474976710656L;
    /**
     * 应用分身相关的uri的最大值
     */
    public static final long MAX_AGENT_ID = 4222124650659840L;


    /**
     * The map starts with the four fixed agent uris and grows at runtime through getType and
     * resolveFromPsp.
     */
    private static ConcurrentHashMap<String, MessageEntity> entityByUri = new ConcurrentHashMap<>();
    static {
        entityByUri.put(FRIEND_AGENT_URI, FRIEND_AGENT);
        entityByUri.put(GROUP_AGENT_URI, GROUP_AGENT);
        entityByUri.put(PSP_AGENT_URI, PSP_AGENT);
        entityByUri.put(FILE_ASSISTANT_URI, FILE_ASSISTANT);
    }

    /**
     * 获取entity类型的整数值
     */
    private int value;

    /**
     * @param value entity类型的整数值
     */
    MessageEntity(int value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据uri确定消息的发起者类型
     *
     * @return 类型
     */
    public static MessageEntity getType(String uri) {

        MessageEntity entity = null;

        // uri是null或者空, 则无法判断
        if (TextUtils.isEmpty(uri)) {
            return entity;
        }

        // 匿名
        if (uri.startsWith("A") || uri.length() > 30) {
            return MessageEntity.ANONYMOUS;
        }

        // 个人用户
        if (isPersonalUser(uri)) {
            return MessageEntity.PERSON;
        }

        int byteLength = uri.length();
        // 先查本地缓存
        entity = entityByUri.get(uri);

        if (entity != null){
            return entity;
        }

        // 应用分身uri长度最短15，最长16
        if (byteLength <= 14 || byteLength >= 17) {
            return null;
        }

        AgentUser agentUser = AgentUserManager.getAgentUser(uri);

        // 没有对应的代理用户时，从PSP缓存中判断
        if (agentUser == null) {
            return resolveFromPsp(uri);
        }
        else {
            // Agents tagged "PSP" are public numbers and all others are app agents; both results
            // are cached.
            if ("PSP".equals(agentUser.getAgent())) {
                entity = PUBLIC_NUMBER;
            } else {
                entity = APP_AGENT;
            }

            entityByUri.put(uri,entity);
            return entity;
        }

    }

    @Deprecated
    public static MessageEntity getType(String from, boolean isP2P) {
        return getType(from);
    }

    private static MessageEntity resolveFromPsp(String uri) {
        MessageEntity messageEntity;
        // 能从PSP缓存中取到则为公共号
        long pspId = Long.parseLong(uri);
        if (PspCacheManager.getInstance().getByUri(pspId) != null) {
            messageEntity = PUBLIC_NUMBER;
            entityByUri.put(uri, messageEntity);
        } else {
            // APP_AGENT is not cached here, so a later call for the same uri checks the PSP cache
            // again.
            messageEntity = APP_AGENT;
        }

        return messageEntity;
    }

    public int getValue() {
        return this.value;
    }

    public static boolean isPersonalUser(String uri) {
        // A uri shorter than 13 characters, for example a 10-digit id, counts as a person; null
        // gives false.
        return uri != null && uri.length() < 13;
    }

    public static MessageEntity getTypeByInt(int value) {
        for (MessageEntity type : MessageEntity.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unknown codes fall back to APP_AGENT.
        return MessageEntity.APP_AGENT;
    }
}
