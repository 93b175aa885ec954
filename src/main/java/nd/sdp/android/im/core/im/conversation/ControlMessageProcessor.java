/*
 * Routes control messages to a handler chosen by their control type. A single enum instance
 * registers one handler each for recall, burn and force-offline in its constructor. processMessage
 * returns whatever the chosen handler returns, and false for any message it cannot route.
 */
package nd.sdp.android.im.core.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.BurnMessageProcessor;
import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.ForceOfflineMessageProcessor;
import nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor.RecallMessageProcessor;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 控制消息处理器统一处理类。
 *
 */
public enum  ControlMessageProcessor {
    INSTANCE;


    /**
     * Filled once in the constructor and only read after that.
     */
    private Map<ControlType, IControlMessageProcessor> processors;

    ControlMessageProcessor() {
        processors = new HashMap<ControlType, IControlMessageProcessor>();
        processors.put(ControlType.RECALL_MESSAGE, new RecallMessageProcessor());
        processors.put(ControlType.BURN, new BurnMessageProcessor());
        processors.put(ControlType.FORCE_OFF_LINE, new ForceOfflineMessageProcessor());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean processMessage(ISDPMessage message, ConversationImpl conversation){
        boolean result = false;
        // A null message or a message that is not a control message skips every lookup and yields
        // false.
        if(message != null && message instanceof IControlMessage){
            ControlType type = ((IControlMessage) message).getControlType();
            if(type != null){
                // Any type other than the three registered above gets null here, and the method
                // then returns false without an error.
                IControlMessageProcessor processor = processors.get(type);
                if(processor != null){
                    result = processor.processControlMessage(message, conversation);
                }
            }
        }
        return result;
    }

}
