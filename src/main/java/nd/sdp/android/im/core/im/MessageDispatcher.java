/*
 * Takes IM callbacks from any thread and fans each one out two ways: BehaviorSubjects, exposed as
 * read-only Observables, get the event at once on the caller's thread, while a Handler bound to
 * the main Looper re-posts it and calls every registered IIMObserver on the main thread. Observers
 * sit in a Vector without duplicates and are copied before each dispatch. Some entry points do
 * work before dispatching: a deletion first removes the picture key, a connect status resends
 * unsent requests, and a sent message first updates its conversation.
 */
package nd.sdp.android.im.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Vector;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 消息分发器
 * <p>
 * 将IM的回调分发给观察者
 */
public enum MessageDispatcher {
    instance;

    /**
     * Each subject replays its latest value to a new subscriber, so a late subscriber still sees
     * the most recent status or message; forceOffline emits null, as only the event itself
     * matters.
     */
    private BehaviorSubject<Void> forceOffline = BehaviorSubject.create();
    private BehaviorSubject<IMConnectionStatus> imConnectionStatus = BehaviorSubject.create();
    private BehaviorSubject<ISDPMessage> msgReceived = BehaviorSubject.create();
    private BehaviorSubject<ISDPMessage> msgRecalled = BehaviorSubject.create();

    /**
     * IM的回调列表
     */
    private final Vector<IIMObserver> observers = new Vector<IIMObserver>();

    /**
     * These values travel in Message.what and are matched by the switch in DispatchHandler, so
     * each event kind needs its own distinct value.
     */
    private final int MSG_RECEIVED = 1;
    private final int MSG_SEND = 2;
    private final int MSG_DELETED = 4;
    private final int STATUS_CHANGED = 5;
    private final int FORCE_OFFLINE = 6;
    private final int MSG_RECALLED = 8;
    /**
     * 基于主线程构造的处理器
     */
    private DispatchHandler handler = new DispatchHandler(Looper.getMainLooper());

    MessageDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清空观察者
     */
    public void clear() {
        if (handler != null) {
            // A null token removes every pending message, so events queued but not yet delivered
            // are dropped instead of reaching observers after the clear; the subjects are not
            // reset and still replay their last values.
            handler.removeCallbacksAndMessages(null);
        }

        observers.clear();
    }

    /**
     * 直接派发删除事件
     *
     * @param message        被删除的消息
     * @param conversationID 消息所在会话的id
     */
    public void onMessageDeleted(SDPMessageImpl message, String conversationID) {

        // The picture key is deleted on the caller's thread before observers hear of the deletion.
        PictureKeyTableOperator.deletePictureKey(message, conversationID, true);

        //组装参数
        Object argObject[] = new Object[]{message, conversationID};

        //派发到主线程处理
        Message msg = handler.obtainMessage(MSG_DELETED);
        // Message.obj holds one object, so the message and conversation id travel as a two-element
        // array that handleMessage unpacks by position: index 0 the message, index 1 the id.
        msg.obj = argObject;
        handler.sendMessage(msg);
    }

    /**
     * 添加回调观察者
     *
     * @param observer 回调观察者
     */
    public void addIMObserver(IIMObserver observer) {
        if (observer == null) {
            return;
        }
        // The contains check keeps each observer registered once, so it is called once per event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 删除回调观察者
     *
     * @param observer 回调观察者
     */
    public void removeIMObserver(IIMObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * IM回调分发:IM连接状态改变
     *
     * @param status IM重新连接的状态
     */
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        if (status == null) {
            return;
        }
        //重连成功后，重新发送待发送消息
        if (status == IMConnectionStatus.CONNECT || status == IMConnectionStatus.RECEIVING) {
            // Both CONNECT and RECEIVING trigger a resend of queued requests; other statuses are
            // only dispatched.
            ConversationRequester.sendUnSendRequest();
        }

        Message msg = handler.obtainMessage(STATUS_CHANGED);
        msg.obj = status;
        handler.sendMessage(msg);
        imConnectionStatus.onNext(status);
    }

    /**
     * IM回调分发:接受到消息
     *
     * @param message 接收到消息实例
     */
    public void onMessageReceived(ISDPMessage message) {
        if (message == null) {
            return;
        }
        // The message must be an SDPMessageImpl or the cast throws; messages that should not show
        // in a conversation skip the subject here and are filtered again in handleMessage, so
        // observers never see them either.
        if (((SDPMessageImpl) message).isNeedShowInConversation()) {
            msgReceived.onNext(message);
        }
        //补充作为消息接受
        Message msg = handler.obtainMessage(MSG_RECEIVED);
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * IM回调分发:消息发送成功
     *
     * @param message 消息实例
     * @param parent  消息对应的会话
     */
    public void onMessageSend(SDPMessageImpl message, IConversation parent) {
        // Both arguments are required, and parent must be a ConversationImpl; it is updated before
        // any observer is told.
        if (message == null || parent == null) {
            return;
        }

        ((ConversationImpl) parent).onMessageSend(message);

        //补充作为发送消息回调
        Message msg = handler.obtainMessage(MSG_SEND);
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * IM回调分发:被强制下线
     */
    public void onForceOffLine() {
        // The main-thread notice is queued before the subject emits its null signal.
        handler.sendEmptyMessage(FORCE_OFFLINE);
        forceOffline.onNext(null);
    }


    public void onMessageRecalled(SDPMessageImpl sdpMessage) {
        // Only a recall flag equal to RECALL_RECEIVED or RECALL_SUCCESS is dispatched; any other
        // flag, or a null message, is dropped without notice.
        if (sdpMessage == null || !(sdpMessage.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()
                || sdpMessage.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue())) {
            return;
        }
        msgRecalled.onNext(sdpMessage);
        //派发到主线程处理
        Message msg = handler.obtainMessage(MSG_RECALLED);
        msg.obj = sdpMessage;
        handler.sendMessage(msg);
    }

    public Observable<IMConnectionStatus> getIMConnectionStatus() {
        // asObservable hides the subject, so callers can subscribe but cannot push values into it.
        return imConnectionStatus.asObservable();
    }


    public Observable<Void> getForceOffline() {
        return forceOffline.asObservable();
    }

    public Observable<ISDPMessage> getMsgReceived() {
        return msgReceived.asObservable();
    }

    public Observable<ISDPMessage> getMsgRecalled() {
        return msgRecalled.asObservable();
    }

    /**
     * 回调分发器
     * 基于Looper，用于将IM回调分发到主线程处理
     */
    private class DispatchHandler extends Handler {

        DispatchHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no observers registered the event is consumed and lost; an observer added later
            // does not get it.
            if (observers == null || observers.isEmpty()) {
                return;
            }
            // Looping over a copy lets an observer add or remove observers during its callback
            // without breaking the Vector's fail-fast iterator.
            ArrayList<IIMObserver> list = new ArrayList<>();
            list.addAll(observers);
            switch (msg.what) {
                case STATUS_CHANGED://IM连接状态改变回调
                    for (IIMObserver o : list) {
                        final IMConnectionStatus status = (IMConnectionStatus) msg.obj;
                        o.onIMConnectionStatusChanged(status);
                    }
                    break;
                case MSG_RECEIVED://接收消息回调
                    final SDPMessageImpl message = (SDPMessageImpl) msg.obj;
                    if (message.isNeedShowInConversation()) {
                        for (IIMObserver o : list) {
                            o.onMessageReceived(message);
                        }
                    }
                    break;
                case MSG_SEND://发送消息回调
                    final SDPMessageImpl message2 = (SDPMessageImpl) msg.obj;
                    // A sent message hidden from conversations reaches no observer, though
                    // onMessageSend has already updated its conversation.
                    if (message2.isNeedShowInConversation()) {
                        for (IIMObserver o : list) {
                            o.onMessageSend(message2);
                        }
                    }
                    break;
                case MSG_RECALLED:
                    final SDPMessageImpl recalledMessage = (SDPMessageImpl) msg.obj;
                    for (IIMObserver o : list) {
                        o.onMessageRecalled(recalledMessage);
                    }
                    break;

                case MSG_DELETED:
                    // Unpacks the array built in onMessageDeleted: index 0 the message, index 1
                    // the conversation id.
                    Object[] argObject = (Object[]) msg.obj;
                    for (IIMObserver o : list) {
                        o.onMessageDeleted((SDPMessageImpl) argObject[0], (String) argObject[1]);
                    }
                    break;


                case FORCE_OFFLINE:
                    for (IIMObserver o : list) {
                        o.onForceOffLine();
                    }
                    break;

                // Any other what value is ignored.
                default:
                    break;
            }
        }

    }
}
