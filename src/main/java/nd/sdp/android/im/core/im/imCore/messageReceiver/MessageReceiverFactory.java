/*
 * Maps each entity group type to its receiver: person, group and custom-message receivers. Each is
 * created once, when the factory is built, and shared by every lookup through the inherited map.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 消息接收器工厂
 */
public class MessageReceiverFactory extends AbstractFactory<EntityGroupType, IMessageReceiver> {
    public MessageReceiverFactory(){
        mMap.put(EntityGroupType.P2P, new PersonMessageReceiver());
        mMap.put(EntityGroupType.GROUP,new GroupMessageReceiver());
        mMap.put(EntityGroupType.CNF,new CNFMessageReceiver());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
