/*
 * Keeps one conversation's burn-after-reading messages keyed by local message id, loading them
 * from the message database the first time an id is asked for. startTiming marks an entry read,
 * starts the shared one-second timer, deletes the message row and reports the burn through the
 * core operator. After that, each factory tick calls timing(), which counts read entries down and
 * removes them from the map and the conversation at zero. Unread entries sit in the map untouched.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 阅后即焚消息：用于管理一个IM中阅后即焚消息的列表
 */
public class MessageBurner implements IMessageBurner {

    /**
     * Holds both unread entries created by lookups and read ones counting down; the timer tick and
     * callers both change it.
     */
    private final ConcurrentHashMap<String, BurningMessage> burningMessages = new ConcurrentHashMap<>();
    private String conversationId;

    public MessageBurner(@NonNull String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void timing() {
        // Iterates over a copy so that expired entries can be removed from the map during the
        // loop.
        for (BurningMessage entity : new ArrayList<>(burningMessages.values())) {
            if (entity.isRead()) {
                entity.timing();
                if (entity.getRemainTime() <= 0) {
                    // An entry at 1 reaches 0 on this tick, is dropped from the map, and is then
                    // deleted from the conversation if that still exists.
                    burningMessages.remove(entity.getMessage().getLocalMsgID());
                    IConversation conversation = _IMManager.instance.getConversation(conversationId);
                    if (conversation != null) {
                        conversation.deleteMessage(entity.getMessage());
                    }
                }
            }
        }
    }

    @NonNull
    public List<ISDPMessage> getBurningMessage() {
        // Returns only entries already marked read, which are the ones counting down; the tick
        // handler sums these sizes to decide whether to stop the timer.
        List burningMessageList = new ArrayList<>(burningMessages.values());
        ArrayList<ISDPMessage> burningMessages = new ArrayList<>();
        for (BurningMessage entry : (List<BurningMessage>) burningMessageList) {
            if (entry.isRead()) {
                burningMessages.add(entry.getMessage());
            }
        }
        return burningMessages;
    }

    public void remove(String localMsgId) {
        if (localMsgId != null) {
            burningMessages.remove(localMsgId);
        }
    }

    public void clear() {
        burningMessages.clear();
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        return Observable.create(new RemainTimeOnSubscribe(this, localMsgId))
                .flatMap(new BurningMessageMapper(this));
    }

    /**
     * 获取一个阅后即焚消息实体，不在列表中时从数据库加载
     */
    @Nullable
    protected BurningMessage getBurningMessage(String localMsgId) {
        if (localMsgId == null) {
            return null;
        }
        BurningMessage entity = burningMessages.get(localMsgId);
        if (entity == null) {
            SDPMessageImpl sdpMessage = MessageDbOperator.getMessageByLocalMsgId(conversationId, localMsgId);
            // Only incoming burn messages that were not recalled get an entry; own messages,
            // recalled ones and unknown ids give null.
            if (sdpMessage != null && sdpMessage.isBurn() && !sdpMessage.isFromSelf()
                    && sdpMessage.getRecallFlag() != RecallFlag.RECALL_SUCCESS.getValue()
                    && sdpMessage.getRecallFlag() != RecallFlag.RECALL_RECEIVED.getValue()) {
                //add to burnning message list
                entity = new BurningMessage(sdpMessage);
                burningMessages.put(localMsgId, entity);
            }
        }
        return entity;
    }

    @Override
    public boolean stopTiming(String localMsgId) {
        BurningMessage message = getBurningMessage(localMsgId);
        if (message != null) {
            message.stopTiming();
            return true;
        }
        return false;
    }

    @Override
    public void startTiming(String localMsgId) {
        BurningMessage message = getBurningMessage(localMsgId);
        if (message != null) {
            message.startTiming();
            MessageBurnerFactory.INSTANCE.startTimer();
            // The database row goes as soon as the countdown starts, so later lookups of this id
            // find it only in the map.
            MessageDbOperator.deleteMessage(message.getMessage());
            _IMManager.instance.getCoreOperator().burnMessage(message.getMessage());
        }
    }

    @Override
    public boolean isBurning(String localMsgId) {
        if (localMsgId == null) {
            return false;
        }
        BurningMessage message = burningMessages.get(localMsgId);
        // Unlike getRemainTime, reads only the map and never loads from the database, so an id not
        // yet looked up reports false.
        return message != null && message.isRead();
    }

    @Override
    public int getRemainTime(String localMsgId) {
        BurningMessage entity = getBurningMessage(localMsgId);
        // May load the message from the database; an id with no entry reports 0.
        return entity == null ? 0 : entity.getRemainTime();
    }

    @Override
    public ISDPMessage getMessage(String localMsgId) {
        // Map-only lookup, so a message not yet loaded by another call gives null.
        BurningMessage entity = burningMessages.get(localMsgId);
        return entity != null ? entity.getMessage() : null;
    }
}
