/*
 * Declares the contract between a chat screen and its presenter. The presenter holds the
 * conversation, its message list, unread count, draft and multi-select list. The nested IView
 * gives back the fragment's activity, widgets, adapter, list layout and navigation. A presenter is
 * bound by onViewAttached and released by onViewDetached, and in between its lifecycle methods
 * carry it through the stages their comments describe. Message changes reach it as
 * MessageOperation items, and the group, P2P and system chat contracts extend both interfaces.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IChatFragmentPresenter {

    //生命周期接口:初始化View
    void onViewAttached(IView view);

    //生命周期接口:解除View
    void onViewDetached();

    //生命周期接口:初始化参数
    void initArguments(Bundle extras);

    //生命周期接口:进入Activity，准备初始化Conversation
    void initConversation(String contactId);

    //生命周期接口:初始化Conversation完成，开始初始化View部分
    void afterInitConversation();

    //生命周期接口:初始化Conversation完成，开始获取历史和未读消息
    void afterGetMessages();

    /**
     * Takes a loaded batch of messages together with the conversation they were read from, so one
     * call can hand over both.
     */
    void afterGetMessage(IConversation conversation, List<ISDPMessage> messages);

    //生命周期接口:销毁处理（终于对象）
    void onDestroy();

    //生命周期接口:结束页面（不是终于对象）
    void onFinished();

    //获取聊天标题
    void getChatName();

    @NonNull
    Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, ISDPMessage baseSdpMessage);

    //获取Conversation ID
    String getContactId();

    //获取Conversation
    IConversation getConversation();

    /**
     * 撤回消息后处理
     *
     * @param sdpMessage   消息
     */
    void doRecallMessage(ISDPMessage sdpMessage);

    /**
     * 删除消息后处理
     *
     * @param sdpMessage   消息
     */
    void doDeleteMessage(ISDPMessage sdpMessage);

    /**
     * 发送消息前处理
     *
     * @param sdpMessage sdpMessage
     */
    void doSendMessage(ISDPMessage sdpMessage);

    /**
     * 发送消息
     *
     * @param sdpMessage sdpMessage
     */
    void sendMessage(ISDPMessage sdpMessage);

    /**
     * Boolean check on a local file path, kept apart from doSendLocalFile, which takes the picked
     * file as an Intent.
     */
    boolean isValidUploadPath(String localPath);

    /**
     * 发送本地文件
     *
     * @param intent 返回的Intent
     */
    void doSendLocalFile(Intent intent);

    /**
     * 接收到消息,添加消息
     *
     * @param offLineList 操作列表
     */
    void doReceiveMessage(List<MessageOperation> offLineList);


    /**
     * 发送选中的图片
     *
     * @param selectedUris      选中的图片
     * @param forcePath         标志位
     */
    void sendSelectedPictures(ArrayList<String> selectedUris, boolean forcePath);

    /**
     * 发送会话已读消息，并且将未读消息数修改为0
     */
    void setAllMessageRead();

    /**
     * 设置未发送的文字
     *
     * @param text 未发送的文字
     */
    void saveDraft(final String text);

    /**
     * 查看会话详情
     */
    void gotoDetail();

    /**
     * The unread count is read and written through this pair of methods, so any code that changes
     * it must go through the setter.
     */
    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int unreadMessageAmount);

    /**
     * The list of messages the presenter holds for this chat.
     */
    List<ISDPMessage> getSdpMessages();

    /**
     * 获取会话标题
     *
     * @return 标题
     */
    CharSequence getChatNameString();

    ContactCacheType getContactCacheType();

    IChatBottomFactory getBottomMenusFactory();

    /**
     * 显示禁言提示
     */
    void showForbiddenString();

    /**
     * This and the next three methods each take the result Intent returned by a different picker
     * screen: collection, handwriting, small video and network disk.
     */
    void onCollectionResult(Intent data);

    void onHandWriteResult(Intent data);

    void onSmallVideoResult(Intent data);

    void onNetDiskResult(Intent data);

    void checkConversation();

    boolean isSupportLift();

    /**
     * Returns a boolean result for one message, so a caller can branch on it.
     */
    boolean specialProcess(ISDPMessage msg);

    /**
     * Emits the message whose effect text is to be shown; updateEffectText and clearEffectText set
     * and reset that state.
     */
    Observable<ISDPMessage> getNeedEffectTextMessage();

    void updateEffectText(ISDPMessage effectMassage);

    void clearEffectText();

    void doOnGetMoreScrollStateChanged(int status);

    /**
     * The getter and setter share one multi-select list, which doOnMultiForwardClicked has to work
     * with.
     */
    List<ISDPMessage> getMultiCheckList();

    void setMultiCheckList(List<ISDPMessage> checkList);

    int getEmotionType();

    void doOnMultiForwardClicked();

    void doOnTopMenuItemClicked(IChatTopMenu topMenu);

    /**
     * Surface the presenter uses to reach the fragment; the variant contracts extend it with their
     * own widgets.
     */
    interface IView {

        //获取Activity
        FragmentActivity getHostActivity();

        //获取标题TextView
        TextView getTvTitle();

        //获取Adapter
        SDPMessageAdapter getAdapter();

        //获取RecyclerView
        RecyclerView getRvMessages();

        //获取LayoutManager
        LinearLayoutManager getLayoutManager();

        void setEditValue(String editValue);

        List<IChatTopMenu> genTopMenus();

        //初始化Adapter
        void initAdapter(List<ISDPMessage> sdpMessage, IConversation conversation);

        //获取根Layout
        ResizeRelativeLayout getRootView();

        void doCheckTip();

        void jumpActivity(Intent data);

        void jumpActivityForResult(Intent intent, int requestCode);

        AudioPlayHelper getMultiAudioPlayerHelper();

        void initMultiAudioPlayerHelper(List<ISDPMessage> sdpMessages);

        void setBtnUnEnable();

        //Fragment是否暂停
        boolean IsPause();

        /**
         * The view owns the load-more scroll listener, and scroll states are reported back through
         * doOnGetMoreScrollStateChanged.
         */
        RecyclerView.OnScrollListener getOnGetMoreScrollListener();

        boolean checkShowPopMessage(int newScrollState);

        ChatPopNewMessage get_tv_new_message();

        void refreshBottomFunction(IConversation conversation);

        ChatBottomView getBottomView();

        boolean lift(PetalInfo petalInfo);

        ChatFragment.TipOperator getTipOperator();

        boolean cancelMultiCheckView();

        ChatTheme getChatThemeType();

        void resetNoDisturb(boolean noDisturb);

        View.OnClickListener getOnTextClick();

        @DrawableRes
        int getGotoDetailIconRes();

        void setMultiCheckOpenView();
        Bundle getFragmentArguments();
    }


    /**
     * Pairs one message with what happened to it. Both fields are public and mutable, so one list
     * given to doReceiveMessage can mix every kind of change.
     */
    static class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;


        public MessageOperation(ISDPMessage message, MsgOperType operation) {
            this.message = message;
            this.operation = operation;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Five kinds of change: a message received, changed in status, deleted, sent or recalled.
     */
    enum MsgOperType {
        receive,
        status_change,
        delete,
        send,
        recalled;

        MsgOperType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
