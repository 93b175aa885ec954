/*
 * Presenter for a burn-after-reading group chat, built on the group chat presenter. When the view
 * is attached, it is stored as the burn group view. After the conversation is set up, the input
 * box gets the burn style and messages get a burn long-press menu. The bottom menu is cut to three
 * entries. History is loaded in one query, time-processed and marked read. An empty-message tip is
 * shown or removed after loading, deleting, sending and receiving. File, associate and
 * smiley-picture messages are refused before sending. onViewAttached must run first, because every
 * later method dereferences mView.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.BurnInputStyle;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnGroupMessageLongClickMenuTemplate;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅后即焚群聊窗口Presenter
 *
 */
public class ChatFragment_BurnMsgGroupPresenter extends ChatFragment_GroupPresenter implements IChatFragment_BurnMsgGroupPresenter {

    /**
     * Assigned only in onViewAttached and null before it; every override below calls through it.
     */
    IChatFragment_BurnMsgGroupPresenter.IView mView;

    public ChatFragment_BurnMsgGroupPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Verifies that the attached view implements the burn group view interface before the
        // narrowing cast on the next line.
        ParamUtils.checkInstanceOf(view, IChatFragment_BurnMsgGroupPresenter.IView.class, "ChatFragment_BurnMsgGroupPresenter should bind IChatFragment_BurnMsgGroupPresenter.IView.");
        mView = (IChatFragment_BurnMsgGroupPresenter.IView)view;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // A new factory is returned on each call. Its menu ignores the conversation and always has
        // small video, camera and photo. The camera action is read from the bottom view each time
        // getMenus runs.
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                return new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mView.getBottomView().getCameraAction())
                        .enablePhoto()
                        .build();
            }
        };
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();

        //阅后即焚功能的代码区域-------------------------------
        EditText editText = mView.getBottomView().getEditText();
        // One style object supplies both the tinted edit-text background and the cursor drawable,
        // each built with the host activity.
        BurnInputStyle b1 = new BurnInputStyle();
        editText.setBackgroundDrawable(b1.tintBackground(mView.getHostActivity(), editText));
        mView.getBottomView().setCursorDrawable(b1.getCursorDrawable(mView.getHostActivity()));
        //长按菜单
        mView.getAdapter().setMessageLongClickMenuFactory(new IMessageLongClickMenuTemplate.Factory() {
            @Override
            public IMessageLongClickMenuTemplate newTemplate() {
                return new BurnGroupMessageLongClickMenuTemplate();
            }
        });
        //阅后即焚功能的代码区域-------------------------------结束
    }

    @NonNull
    @Override
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, ISDPMessage lastMessage) {
        // The query runs only when subscribed, on the subscriber's thread. It always asks
        // getEarlierMessages with null and 0 rather than paging from lastMessage.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                //获取消息记录
                List<ISDPMessage> messages = conversation.getEarlierMessages(null, 0);
                //设置显示时间
                if (messages != null && !messages.isEmpty()) {
                    // Reverses the list in place and then threads lastMessageTime through
                    // processMessageTime, starting at 0. Stream and system messages are skipped,
                    // so they neither get a time nor change the carried value.
                    Collections.reverse(messages);
                    long lastMessageTime = 0;
                    for (ISDPMessage mess : messages) {
                        //不处理流消息和系统消息
                        if (MessageUtils.isStreamOrSystemMessage(mess)) {
                            continue;
                        }
                        //设置时间
                        lastMessageTime = MessageUtils.processMessageTime(mess, lastMessageTime);
                    }
                    // Dividers are set over the whole reversed list, including the stream and
                    // system messages skipped above.
                    setTimeDivider(messages);
                    //获取消息记录后标示已读
                    if (mSdpMessages.isEmpty() && mConversation != null) {
                        // Runs only on the first load, while mSdpMessages is still empty, so later
                        // loads do not mark the conversation read again.
                        mConversation.setAllMessagesRead();
                    }
                }
                // Emits the list as fetched even when it is null or empty, then completes.
                subscriber.onNext(messages);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void afterGetMessages() {
        super.afterGetMessages();
        // Called with false after every load of history.
        mView.getAdapter().removeMoreProgressBar(false);
    }

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> messages) {
        super.afterGetMessage(conversation, messages);
        // Checked after the parent has handled the messages, so the tip reflects the list as
        // updated; a null list also counts as empty.
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            mView.addEmptyMessageTip();
        }
    }

    @Override
    public void doDeleteMessage(ISDPMessage sdpMessage) {
        super.doDeleteMessage(sdpMessage);
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            // Deleting the last remaining message brings the empty tip back.
            mView.addEmptyMessageTip();
        }
    }

    @Override
    public void doSendMessage(ISDPMessage sdpMessage) {
        super.doSendMessage(sdpMessage);
        // The tip is removed unconditionally once any message is sent or received.
        mView.removeEmptyMessageTip();
    }

    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> messages) {
        super.doReceiveMessage(messages);
        mView.removeEmptyMessageTip();
    }

    /**
     * 阅后即焚群聊发送消息
     * @param sdpMessage 发送的消息对象
     */
    @Override
    public void sendMessage(ISDPMessage sdpMessage) {
        // Matching messages only show a toast and return, so super.sendMessage is never reached
        // and nothing is sent.
        if (sdpMessage instanceof IFileMessage
                || sdpMessage instanceof IAssociateMessage
                || MessageUtils.isSmileyPicture(sdpMessage)) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_burn_msg_group_cant_send_msg);
            return;
        }
        //处理发送消息
        super.sendMessage(sdpMessage);
    }
}
