/*
 * Sends a conversation's messages, holding those flagged send-in-order in one FIFO queue per
 * content type. Only the queue head is dispatched to the sender chosen by the message's sender
 * type. When the sender finishes a message, successfully or not, sendNext must be called so that
 * the next queued message goes out. deleteMessage takes a message out of its queue. clear drops
 * every queue.
 */
package nd.sdp.android.im.core.im.conversation.messageOrderControl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentLinkedQueue;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息发送有序控制器
 */
public class MessageSendOrderController {

    /**
     * The conversation passed to every sender and to status notifications.
     */
    private final ConversationImpl conversation;

    //根据contentType存ConcurrentLinkedQueue
    private final OrderedMessage orderedMessages = new OrderedMessage();

    public MessageSendOrderController(@NonNull ConversationImpl conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消息发送
     */
    public void sendMessage(@NonNull SDPMessageImpl message) {
        if (message != null) {
            // Messages not sent in order skip the queues and are dispatched at once.
            if (message.isSendInOrder()) {
                enqueueMessage(message);
            } else {
                dispatchMessage(message);
            }
        }
    }

    /**
     * 优先发之前的消息
     *
     * @param message 当前已经处理完的消息（包括成功或失败）
     */
    public void sendNext(SDPMessageImpl message) {
        if (message == null) return;
        if (message.isSendInOrder()) {

            // 1.出队
            String contentType = message.getContentType();
            // getQueue creates an empty queue when none exists, so a finished message with no
            // queue still takes the empty-queue branch below.
            ConcurrentLinkedQueue<SDPMessageImpl> queue = orderedMessages.getQueue(contentType);
            if (queue != null) {
                // Removed before peeking so the head becomes the next waiting message.
                queue.remove(message);
                SDPMessageImpl next = queue.peek();
                if (next == null) {
                    // Dropping the empty queue lets a later message of this type start a new queue
                    // and be dispatched at once.
                    orderedMessages.remove(contentType);
                } else {// 2.取队头数据发送
                    Log.d("MessageSendOrderControl", "now:" + message.getMsgId()
                            + ",status:" + message.getStatus()
                            + ",next:" + next.getMsgId());
                    // 3.如果当前消息发送成功，依次修改队列中剩余消息的发送时间，保证其晚于当前消息
                    if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                        // Gives the remaining messages consecutive times after the sent one, e.g.
                        // sent at 1000 with two waiting gives 1001 and 1002. On failure the times
                        // stay as they were.
                        long currentTime = message.getTime();
                        for (Object obj : queue.toArray()) {
                            ((SDPMessageImpl) obj).setTime(++currentTime);
                        }
                    }
                    Log.d("MessageSendOrderControl", "next.getTime():" + next.getTime() + ",currentTime:" + message.getTime());
                    dispatchMessage(next);
                }
            }
        }
    }

    /**
     * 删除消息
     */
    public void deleteMessage(SDPMessageImpl message) {
        if (message == null) return;
        if (message.isSendInOrder()) {
            String contentType = message.getContentType();
            // Removing a message here dispatches nothing, so the rest of the queue waits for a
            // later sendNext call.
            ConcurrentLinkedQueue<SDPMessageImpl> queue = orderedMessages.getQueue(contentType);
            if (queue != null) {
                queue.remove(message);
                if (queue.isEmpty()) {
                    orderedMessages.remove(contentType);
                }
            }
        }
    }

    public void clear() {
        orderedMessages.clear();
    }


    /**
     * 缓存消息，采用队列发送
     */
    private void enqueueMessage(@NonNull SDPMessageImpl message) {
        // A null queue arises only from a null content type, and such a message is sent without
        // ordering.
        ConcurrentLinkedQueue<SDPMessageImpl> queue = orderedMessages.getQueue(message.getContentType());
        if (queue == null) {
            dispatchMessage(message);
        } else {
            // The message is marked as sending as soon as it is accepted, even while it waits in
            // the queue.
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conversation);
            if (queue.isEmpty()) {
                queue.add(message);
                Log.d("MessageSendOrderControl", "next:" + message.getMsgId());
                // 仅仅有一条数据的时候才发送，否则让sendNext方法调用
                dispatchMessage(message);
            } else if (!queue.contains(message)) {
                queue.add(message);
            }
        }
    }

    private void dispatchMessage(@NonNull SDPMessageImpl message) {
        MessageSenderFactory.INSTANCE.getMessageSender(message.getSenderType()).sendMessage(message, conversation);
    }

}
