/*
 * Maps conversation entity types to the synchronizer that copies a conversation's data into local
 * storage. One entry is registered for group entities and one for public-number entities. The map
 * is filled once in the constructor and is only read afterwards. Callers pass an enum value and
 * get back the matching synchronizer, or null.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.PspConversationSynchronize;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 按会话实体类型提供会话同步实现类.
 */
public class ConversationSynchronizeFactory {
    /**
     * Keys come from more than one enum type, so a lookup can take any Enum; a value with no
     * registered entry yields null.
     */
    private ConcurrentHashMap<Enum, IConversationSynchronize> synchronizeInterfaces = new ConcurrentHashMap<Enum, IConversationSynchronize>();

    public ConversationSynchronizeFactory() {
        synchronizeInterfaces.put(EntityGroupType.GROUP, new GroupConversationSynchronize());
        synchronizeInterfaces.put(MessageEntity.PUBLIC_NUMBER, new PspConversationSynchronize());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据会话实体类型,获取同步会话数据到本地的会话同步实现类
     *
     * @param entityType 会话实体类型
     * @return 会话同步实现类
     */
    public IConversationSynchronize getSynchronizeInterface(Enum entityType) {
        // ConcurrentHashMap.get throws on a null key, so null is screened here and returned as
        // null instead.
        if (entityType == null) {
            return null;
        } else {
            return synchronizeInterfaces.get(entityType);
        }
    }
}
