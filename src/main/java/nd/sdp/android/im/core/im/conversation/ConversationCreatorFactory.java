/*
 * Registers a conversation creator for each entity group type in the inherited map. P2P gets its
 * own creator, while GROUP and CNF each get a separate GRPConversationCreator instance, so CNF
 * conversations are built the same way as group conversations. No other types are registered by
 * this constructor.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.core.im.conversation.impl.conversationCreator.GRPConversationCreator;
import nd.sdp.android.im.core.im.conversation.impl.conversationCreator.P2PConversationCreator;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationCreator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 会话创建工厂
 *
 */
public class ConversationCreatorFactory extends AbstractFactory<EntityGroupType, IConversationCreator> {

    public ConversationCreatorFactory(){
        super();
        mMap.put(EntityGroupType.P2P, new P2PConversationCreator());
        mMap.put(EntityGroupType.GROUP, new GRPConversationCreator());
        mMap.put(EntityGroupType.CNF, new GRPConversationCreator());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
