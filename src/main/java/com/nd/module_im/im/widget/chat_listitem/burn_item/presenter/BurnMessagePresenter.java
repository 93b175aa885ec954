/*
 * Presents a burn-after-reading message item. bind stores the message, finds its P2P
 * conversation's message burner and subscribes to that message's remaining-time stream, which
 * CountDownSubscriber forwards to the view on the main thread. For received messages, bind then
 * calls refresh, which shows the countdown if the burner already reports burning and the burn icon
 * otherwise. Subclasses override refresh and the show methods. bind or setMessage must run before
 * startCountDown, refresh or isBurning2, and dispose or release should run when the view is
 * recycled.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BurnMessagePresenter implements BurnItemContract {

    /**
     * Package-visible so CountDownSubscriber can push each value to it directly.
     */
    BurnView view;
    protected ISDPMessage message;
    /**
     * Holds at most one live subscription, because bind unsubscribes the old one before replacing
     * it.
     */
    private Subscription subscription;

    public BurnMessagePresenter(BurnView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(ISDPMessage message) {
        this.message = ParamUtils.checkNotNull(message, "message == null");

        // 焚烧剩余时间更新监听
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Only P2P conversations have a burner here, so other conversations get neither a
        // subscription nor timing.
        if (conversation != null && conversation instanceof IConversation_P2P) {
            IMessageBurner burner = ((IConversation_P2P) conversation).getMessageBurner();
            Observable<Integer> observable = burner.getRemainTimeObservable(message.getLocalMsgID());
            // With no observable, any previous subscription is left in place.
            if (observable != null) {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // Burner work runs on the io scheduler, while updates reach the view on the main
                // thread.
                subscription = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CountDownSubscriber(this));
            }
        }

        // Self-sent messages skip refresh, which leaves their visibility to the caller or a
        // subclass.
        if (!message.isFromSelf()) {
            refresh();
        }
    }

    public void dispose() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 绑定消息（在视图绑定数据之前调用）
     */
    public void setMessage(ISDPMessage message) {
        bind(message);
    }

    /**
     * 视图回收时释放订阅
     */
    public void release() {
        dispose();
    }

    /**
     * 停止焚烧
     */
    public void stopBurning(ISDPMessage message) {
        // Acts on the message passed in, not on the bound one.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation instanceof IConversation_P2P) {
            IMessageBurner burner = ((IConversation_P2P) conversation).getMessageBurner();
            burner.stopTiming(message.getLocalMsgID());
        }
    }

    protected void refresh() {
        if (isBurning2()) {
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    public void showBurnIcon() {
        view.setBurnIconVisible(true);
        view.setCountDownViewVisible(false);
    }

    public void showCountDown() {
        view.setBurnIconVisible(false);
        view.setCountDownViewVisible(true);
    }

    /**
     * 更新消息剩余时间
     */
    public void startCountDown() {
        if (!message.isFromSelf()) {
            IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            if (conversation instanceof IConversation_P2P) {
                IMessageBurner burner = ((IConversation_P2P) conversation).getMessageBurner();
                // Timing starts first, and then the current remaining time is pushed at once
                // rather than waiting for the stream's next value.
                burner.startTiming(message.getLocalMsgID());

                int remainTime = burner.getRemainTime(message.getLocalMsgID());
                view.setCountDown(remainTime);
            }
        }
    }

    /**
     * 是否已在焚烧状态
     */
    public boolean isBurning2() {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        return conversation instanceof IConversation_P2P
                && ((IConversation_P2P) conversation).getMessageBurner().isBurning(message.getLocalMsgID());
    }

}
