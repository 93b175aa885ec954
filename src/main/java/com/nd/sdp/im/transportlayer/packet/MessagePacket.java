/*
 * Base for packets that carry an IMessage: subclasses inherit the stored message and read it
 * through getMessage when building or reporting a send.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 含有消息体的数据包请继承此类
 */
public abstract class MessagePacket extends BaseSendPacket{

    protected  IMessage message;
    public MessagePacket(IMessage message, Priority priority, int timeoutMillis, int maxRetryTimes) {
        super(priority, timeoutMillis, maxRetryTimes);
        // The message-taking constructor rejects a null message, so a packet built this way always
        // has one.
        if(message==null)
        {
        	throw new IllegalArgumentException("Message can not be null.");
        }
        this.message=message;
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This constructor leaves message null; a subclass must set it, as the persistent message
     * packet does when it restores itself from cached JSON.
     */
    public MessagePacket(int packetSeq, Priority priority, int timeoutMillis, int maxRetryTimes) {
        super(packetSeq, priority, timeoutMillis, maxRetryTimes);
    }

    public IMessage getMessage() {
        return message;
    }
}
