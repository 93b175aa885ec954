/*
 * Routes incoming messages and manages the lifecycle of sent messages. onMessageReceived runs a
 * fixed chain of checks: dispatch events, self-sent online echoes, module events, sync messages,
 * recalls that need no handling, and system messages. The first check that claims a message ends
 * the chain, and ackAndAddToInbox then records the message in the inbox table and sends the ack.
 * Unclaimed messages go to the receiver registered for their entity group type. On the sending
 * side, cancelled messages are registered in DeletedMessagePool before their transmit tasks are
 * stopped, so setStatusAndNotify later drops status updates for them; other helpers decode raw
 * messages into concrete subclasses and convert history records.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.imCore.messageReceiver.IMessageReceiver;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.messagePool.DeletedMessagePool;
import nd.sdp.android.im.core.im.messagePool.SendingMessagePool;
import nd.sdp.android.im.core.im.sysMsg.ISysMsgProcessor;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 消息相关
 */
public final class IMSDKMessageUtils {

    /**
     * The guarded print never runs because Boolean.FALSE unboxes to false; it only keeps a
     * reference to Hack.
     */
    private IMSDKMessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否是上线在途消息自取
     *
     * @param msg 消息
     * @return 如果是上线在途消息自取，返回true，否则返回false
     */
    private static boolean isOnlineMessageFromLocal(SDPMessageImpl msg) {
        // A null message, a message from someone else, or a message that did not arrive online is
        // never treated as a self-sent echo.
        if (msg == null) {
            return false;
        } else if (!msg.isFromSelf()) {
            return false;
        } else if (msg.getMessageOrigin() != MessageOrigin.ONLINE) {
            return false;
        }

        //自己发送的撤回消息不按在途自取处理
        if (msg instanceof ControlMessageImpl) {
            // Recall controls are excluded even on platform type 3, and shaking controls count as
            // echoes on any platform.
            if (((ControlMessageImpl) msg).getControlType() == ControlType.RECALL_MESSAGE) {
                return false;
            }

            //自己发送的震动消息按在途自取处理
            if (((ControlMessageImpl) msg).getControlType() == ControlType.SHAKING) {
                return true;
            }
        }
        // Every other self-sent online message counts as an echo only when its platform type is 3.
        return msg.getPlatformType() == 3;
    }

    /**
     * 是否是不需要处理的recall消息
     *
     * @return 不需要处理, 返回true, 否则返回false
     */
    private static boolean isRecallNoNeedProcess(SDPMessageImpl msg) {
        // 如果此消息已被处理过, 则不需处理了
        if (msg.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()) {
            // A message already marked RECALL_RECEIVED is skipped whatever its type.
            return true;
        }

        //如果是撤回通知消息, 判断源消息是否可已撤回
        if (msg instanceof ControlMessageImpl && ((ControlMessageImpl) msg).getControlType() == ControlType.RECALL_MESSAGE) {
            MessageOrigin origin = msg.getMessageOrigin();
            // Only offline or completion recall notices are checked against the stored original;
            // online ones fall through to false and continue through the chain.
            if (origin == MessageOrigin.OFFLINE || origin == MessageOrigin.COMPLETE) {
                SDPMessageImpl recalledMsg = getRecalledMessage(msg);
                // Skipped when the original cannot be found or is already marked received or
                // successfully recalled.
                if (recalledMsg == null
                        || recalledMsg.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()
                        || recalledMsg.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取撤回消息的源消息
     *
     * @param msg 消息
     * @return 撤回消息的源消息，如果存在，返回源消息，如果不存在，返回null
     */
    private static SDPMessageImpl getRecalledMessage(SDPMessageImpl msg) {
        SDPMessageImpl orgMsg = null;
        try {
            // The original is looked up by the "msg_time" field of the raw JSON. optLong yields 0
            // when the field is absent, and a parse failure leaves orgMsg null, which the caller
            // treats as nothing to process.
            long msgTime = new JSONObject(msg.getRawMessage()).optLong("msg_time");
            orgMsg = MessageDbOperator.getMessageByTime(msg.getConversationId(), msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orgMsg;
    }

    /**
     * 处理系统消息
     *
     * @param msg 消息对象
     * @return true 不需要后续处理，false 需要后续处理
     */
    private static boolean processSystemMessage(SDPMessageImpl msg) {
        if (!(msg instanceof SystemMessageImpl)) {
            return false;
        }

        // Every system message is logged at error level before processing.
        Log.e("SysMsg", "processSystemMessage:" + msg.getRawMessage());
        try {
            //处理系统消息
            SystemMessageImpl systemMsg = (SystemMessageImpl) msg;
            ISysMsgProcessor processor = SysMsgProcessorFactory.getInstance().generateProcessor(IMSDKGlobalVariable.getContext(), systemMsg);
            if (processor != null) {
                //判断消息是否是完整消息 如果是完整消息不做业务处理
                boolean isCompleteMsg = (msg.getMessageOrigin() == MessageOrigin.COMPLETE);
                if (!isCompleteMsg) {   //该数据是在线消息或离线消息
                    processor.procBusiness();
                }
                // True when the processor does not need storage, so the message is acked and never
                // reaches a receiver.
                return !processor.needStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no processor matches or any exception is thrown; the message is then acked
        // and goes no further.
        return true;
    }

    /**
     * Splits on CRLF and cuts each line at its first colon, so "Content-Type: text/plain; a:b"
     * yields key "Content-Type" and value "text/plain; a:b". A line like "Key:" gives a
     * one-element split, because String.split drops trailing empty strings, and is skipped. A
     * repeated key keeps its last value.
     */
    public static Map<String, String> getHeaderMap(String rawMsg) {
        Map<String, String> headers = new HashMap<>();
        if (null != rawMsg) {
            String[] item = rawMsg.split("\r\n");
            for (String aItem : item) {
                String[] itemKv = aItem.split(":");
                if (itemKv.length >= 2) {
                    int index = aItem.indexOf(":");
                    String key = aItem.substring(0, index).trim();
                    String value = aItem.substring(index + 1).trim();
                    if (!"".equals(key)) {
                        headers.put(key, value);
                    }
                }

            }
        }
        return headers;
    }

    /**
     * 消息通知处理
     *
     * @param messageImpl 消息bean
     */
    public static void onMessageReceived(SDPMessageImpl messageImpl) {
        if (messageImpl == null) {
            return ;
        }
        Log.d("chatLog", "onMessageReceived:conversationId:" + messageImpl.getConversationId() + ",sender:" + messageImpl.getSender() +
                ",inboxId:" + messageImpl.getInboxMsgId() + ",currentUri:" + IMSDKGlobalVariable.getCurrentUri() +
                ",msgId:" + messageImpl.getMsgId() + ",origin:" + messageImpl.getMessageOrigin() +
                ",contentType:" + messageImpl.getContentType());

        // The checks run in this order and the first true result wins. For example, a self-sent
        // online module event from platform type 3 is acked as "online message from local" and
        // never triggers its module event.
        if (handleDispatchEventMessage(messageImpl)) {
            ackAndAddToInbox(messageImpl, "dipatch event message");
            return;
        }

        //判断消息,如果消息是上线在途消息自取，不需要处理，不存储
        if (isOnlineMessageFromLocal(messageImpl)) {
            ackAndAddToInbox(messageImpl, "online message from local");
            return;
        }

        if (handleModuleEventMessage(messageImpl)) {
            ackAndAddToInbox(messageImpl, "module event message");
            return;
        }

        if (handleSyncMessage(messageImpl)) {
            ackAndAddToInbox(messageImpl, "sync message");
            return;
        }

        // Relies on the null check above, since isRecallNoNeedProcess dereferences the message
        // directly.
        if (isRecallNoNeedProcess(messageImpl)) {
            ackAndAddToInbox(messageImpl, "no need process recall message");
            return;
        }

        if (processSystemMessage(messageImpl)) {
            ackAndAddToInbox(messageImpl, "processed system message");
            return;
        }

        EntityGroupType entityGroupType = messageImpl.getEntityGroupType();
        // If no receiver is registered for the group type, nothing further happens in this method,
        // including no ack.
        IMessageReceiver receiver = IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().get(entityGroupType);
        if (receiver != null) {
            receiver.onReceiveMessage(messageImpl);
        }
    }

    /**
     * 处理模块事件消息
     *
     * @param msg rawmsg对象
     * @return true 表示已处理 false 未处理
     */
    private static boolean handleModuleEventMessage(SDPMessageImpl msg) {
        // Any module event message is always claimed once its event is fired through AppFactory
        // with its name and parameters.
        if (msg instanceof ModuleEventMessageImpl) {
            String event = ((ModuleEventMessageImpl) msg).getEventName();
            MapScriptable<String, String> param = ((ModuleEventMessageImpl) msg).getParam();
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }
        return false;
    }

    /**
     * 处理消息
     *
     * @param msg 消息
     * @return true 不需要后续处理，false 需要后续处理
     */
    private static boolean handleDispatchEventMessage(SDPMessageImpl msg) {
        // Every dispatch message is claimed here, before any other check.
        if (msg instanceof DispatchMessageImpl) {
            String event = ((DispatchMessageImpl) msg).getEventName();
            MapScriptable<String, String> param = ((DispatchMessageImpl) msg).getParam();
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }
        return false;
    }

    /**
     * 处理消息同步
     *
     * @param msg 消息
     * @return true 不需要后续处理，false 需要后续处理
     */
    private static boolean handleSyncMessage(SDPMessageImpl msg) {
        // The CNF group check comes before the telephone type check, so a CNF telephone message
        // fires "receive_customIMMessage". In both cases the raw message is passed under the key
        // "msg".
        if (msg.getEntityGroupType() == EntityGroupType.CNF) {
            MapScriptable<String, String> hashData = new MapScriptable<>();
            hashData.put("msg", msg.getRawMessage());
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), "receive_customIMMessage", hashData);
        } else if (msg instanceof TelMessageImpl) {
            MapScriptable<String, String> hashData = new MapScriptable<>();
            hashData.put("msg", msg.getRawMessage());
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), "receive_tel_message", hashData);
        } else {
            return false;
        }
        return true;
    }

    public static void ackAndAddToInbox(SDPMessageImpl messageImpl, String tag) {
        // Both the inbox id and the time must be positive for an inbox record; otherwise only the
        // ack is sent.
        long inboxId = messageImpl.getInboxMsgId();
        long msgTime = messageImpl.getTime();

        if (inboxId > 0 && msgTime > 0) {
            InboxItem inboxItem = new InboxItem();
            // Only the high 32 bits are stored; for example, a time of 0x0000000100000005 is
            // stored as 1.
            long time = translateMsgTime(msgTime);
            inboxItem.setMsgTime(time);
            inboxItem.setInboxId(inboxId);
            inboxItem.setTag(tag);
            // The inbox record is written before the ack is sent.
            InboxDbOperator.saveOperation(inboxItem);
        }
        //发送ACK
        IMAckPoster.INSTANCE.ackMessage(messageImpl);
    }

    public static void removeAllTransmittingTask(ConversationImpl conversation) {
        // A null conversation does nothing. Every sending message is marked deleted before its
        // tasks are stopped. Unlike removeTransmittingTask, this runs on the caller's thread and
        // does not check whether other messages share the task ids.
        if (conversation != null) {
            List<ISDPMessage> sendingMessages = MessageDbOperator.getAllSendingMessage(conversation.getConversationId());
            if (sendingMessages.size() <= 0) {
                return;
            }
            for (ISDPMessage message : sendingMessages) {
                DeletedMessagePool.getInstance().register(message.getLocalMsgID(), message);
                stopTransmitTask(message, "taskId_download");
                stopTransmitTask(message, "taskId_upload");
            }
        }
    }

    public static void removeTransmittingTask(final ISDPMessage message) {
        if (message == null) {
            return;
        }

        // The message is marked deleted whatever its status, so later setStatusAndNotify calls for
        // it are dropped.
        DeletedMessagePool.getInstance().register(message.getLocalMsgID(), message);

        if (message.getStatus() == MessageStatus.SEND_SENDING) {
            String downloadTaskId = message.getExtraValue("taskId_download");
            String uploadTaskId = message.getExtraValue("taskId_upload");
            // Sending messages with neither an upload nor a download task id need no background
            // work.
            if (TextUtils.isEmpty(downloadTaskId) && TextUtils.isEmpty(uploadTaskId)) {
                return;
            }
            Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    // The sending list is re-read from the database on the io scheduler, so the
                    // query stays off the caller's thread.
                    List<ISDPMessage> sendingMessages = MessageDbOperator.getAllSendingMessage(message.getConversationId());
                    //判断要停止的taskId 是否有兄弟消息在使用
                    stopTaskIfUnused(sendingMessages, message, "taskId_upload");
                    stopTaskIfUnused(sendingMessages, message, "taskId_download");
                    subscriber.onCompleted();
                }
            });
            RxJavaUtils.safeSubscribe(observable.subscribeOn(Schedulers.io()));
        }
    }

    /**
     * 停止taskId
     * 检查消息列表中是否有消息占用该taskId，如果该taskId 只是当前消息在占用才停止该消息占用的tasjId
     *
     * @param sendingMessages 发送消息列表
     * @param currentMsg      当前取消的消息
     * @param taskId          对应要停止的消息的taskId  下载或上传
     */
    static void stopTaskIfUnused(List<ISDPMessage> sendingMessages, ISDPMessage currentMsg, String taskId) {

        // With zero or one sending message the task is stopped without comparison. Otherwise, for
        // example, if A and B both hold upload task "t1", cancelling A finds B and returns,
        // leaving "t1" running.
        String taskIdValue = currentMsg.getExtraValue(taskId);
        if (!TextUtils.isEmpty(taskIdValue)) {
            if (sendingMessages.size() > 1) {
                for (ISDPMessage sendingMsg : sendingMessages) {
                    // The message being cancelled is matched by its local id and skipped, so it
                    // never blocks its own task from stopping.
                    if (sendingMsg.getLocalMsgID().equals(currentMsg.getLocalMsgID())) {
                        continue;
                    }
                    String sendingMsgTaskIdValue = sendingMsg.getExtraValue(taskId);
                    if (taskIdValue.equals(sendingMsgTaskIdValue)) {
                        //有相同taskId的其他消息在占用  则不停止任务
                        return;
                    }
                }
            }
            // Only tasks still cached by TransmitManager can be stopped; a null result means there
            // is nothing to stop.
            IAsyncTask<ITransmitTaskInfo> uploadTask = TransmitManager.queryBuilder().byTaskId(taskIdValue).queryCachedTask();
            if (uploadTask != null) {
                uploadTask.stop();
            }
        }
    }

    /**
     * 停止taskId
     *
     * @param message 对应的消息
     * @param taskId  对应要停止的消息的taskId  下载或上传
     */
    private static void stopTransmitTask(ISDPMessage message, String taskId) {
        String taskIdValue = message.getExtraValue(taskId);
        if (!TextUtils.isEmpty(taskIdValue)) {
            // Tasks are stopped only for messages whose status is still SEND_SENDING.
            if (message.getStatus() == MessageStatus.SEND_SENDING) {
                Log.d("FILE_TRANSMIT", "stopTransmitTask:" + taskIdValue);
                IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder().byTaskId(taskIdValue).queryCachedTask();
                if (task != null) {
                    task.stop();
                }
            }
        }
    }


    /**
     * 根据Messageimpl的rawMessage得到具体的消息类型
     *
     * @param messageImpl 消息bean
     * @return 实例化后的消息类型messageImpl
     */
    public static SDPMessageImpl getConcreteMessage(SDPMessageImpl messageImpl) {
        // Returns null for a null message or an empty raw message, since there is nothing to
        // parse.
        if (messageImpl == null || TextUtils.isEmpty(messageImpl.getRawMessage())) {
            return null;
        }

        SDPMessageImpl message;
        String contentType = messageImpl.getContentType();
        //ContentType为空，按照富文本解析
        if (TextUtils.isEmpty(contentType)) {
            // An empty content type is parsed as rich text.
            contentType = ContentType.RICH.getStringValue();
        }

        IMessageParser messageParser = MessageParserFactory.instance.getParser(contentType);
        if (messageParser != null) {
            message = messageParser.decodeMessage(messageImpl.getRawMessage());
            //解析失败返回null
            if (message == null) {
                // When a parser exists but decoding fails, the result is null rather than a custom
                // message.
                return null;
            }
        } else {
            //没有对应的解析器时按自定义消息处理
            message = new CustomMessageImpl();
        }

        // unpackMessage is applied to the new instance with the original message as its argument.
        message.unpackMessage(messageImpl);
        return message;
    }

    /**
     * 设置消息状态并且入库，发送消息分发
     *
     * @param status       消息状态
     * @param messageImpl  消息bean
     * @param conversation 消息会话
     */
    public static void setStatusAndNotify(MessageStatus status, @NonNull SDPMessageImpl messageImpl, ConversationImpl conversation) {
        if (messageImpl == null) {
            return;
        }


        // Messages marked deleted only leave the sending pool; their status is not changed, saved
        // or dispatched.
        if (DeletedMessagePool.getInstance().contains(messageImpl.getLocalMsgID())) {
            SendingMessagePool.getInstance().remove(messageImpl.getLocalMsgID());
            return;
        }


        // SEND_SENDING puts the message into the sending pool, and the three final statuses take
        // it out. Any other status leaves the pool unchanged.
        if (status == MessageStatus.SEND_SENDING) {
            SendingMessagePool.getInstance().replace(messageImpl.getLocalMsgID(), messageImpl);
        } else if (status == MessageStatus.SEND_SUCCESS || status == MessageStatus.SEND_FAIL || status == MessageStatus.SEND_FORBIDDEN) {
            SendingMessagePool.getInstance().remove(messageImpl.getLocalMsgID());
        }

        messageImpl.setStatus(status);

        // The raw message is packed only when empty, so the saved record always carries raw
        // content.
        if (TextUtils.isEmpty(messageImpl.getRawMessage())) {
            messageImpl.packMessage();
        }
        //发消息结果入库
        MessageDbOperator.saveOrUpdate(messageImpl);
        //分发消息通知
        MessageDispatcher.instance.onMessageSend(messageImpl, conversation);
    }

    /**
     * 将消息时间转换为服务器的消息过滤时间（取高32位）
     *
     * @param msTime 消息时间
     * @return 服务器的消息过滤时间
     */
    public static long translateMsgTime(long msTime) {
        // This is an arithmetic shift, so 0x0000000100000005 gives 1 and a negative input stays
        // negative.
        return msTime >> 32;
    }

    /**
     * 将HistoryMsg解析为RawMsg，进而转换成MessageImpl
     * @param historyMsg 历史消息
     * @param conversationId 消息会话id
     * @param fromCache  透传给消息解析的来源标记
     * @return  messageImpl
     */
    public static SDPMessageImpl translateHistoryMsg(HistoryMsg historyMsg, String conversationId, int fromCache) {
        if (historyMsg == null) return null;
        String content = historyMsg.getContent();
        // Both ids are parsed from strings through StringUtils before decoding.
        int convMsgId = StringUtils.getInt(historyMsg.getConvMsgId());
        long msgId = StringUtils.getLong(historyMsg.getMsgId());
        SDPMessageImpl messageImpl = MessageDecoder.parseChatContent(content, historyMsg.getSender(), convMsgId, msgId, 0, conversationId, false, fromCache);
        // Dispatch messages from history are dropped and returned as null.
        if (messageImpl instanceof DispatchMessageImpl) {
            return null;
        }
        return messageImpl;
    }
}
