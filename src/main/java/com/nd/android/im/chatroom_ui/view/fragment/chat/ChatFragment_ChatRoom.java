/*
 * Shared base for chat room screens. Subclasses set mChatRoomType and mEntity and create
 * mRoomPresenter in initPresenter. This class drives that presenter through the fragment
 * lifecycle: init in onActivityCreated, start in onResume and onDestroy on teardown. It adapts the
 * inherited chat UI with a chat room message adapter, chat room top menus, chat type 2 and a
 * deferred reveal of the bottom bar. A top tip set up through initTipOperator can prompt the user
 * to edit personal info. It hides on a tap, on the close icon or after ten seconds, and onDestroy
 * cancels its timer through the shared tipSubscription.
 */
package com.nd.android.im.chatroom_ui.view.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomPresenter;
import com.nd.android.im.chatroom_ui.view.adapter.ChatroomMessageAdapter;
import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomPersonalInfoActivity_Anonymous;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 通用聊天室ui逻辑
 */

public abstract class ChatFragment_ChatRoom extends ChatFragment implements ChatRoomPresenter.ChatRoomView {


    protected ChatRoomType mChatRoomType;
    /**
     * Both subclasses also assign this object to mChatPresenter, so the two fields refer to one
     * presenter.
     */
    protected ChatRoomPresenter mRoomPresenter;
    protected MessageEntity mEntity;
    private ImageView closeTipView;

    /**
     * Value returned by getChatType for every chat room screen.
     */
    public static final int CHAT_TYPE_CHATROOM = 2;
    /**
     * Bundle key under which onSaveInstanceState stores a copy of the current messages.
     */
    public static final String KEY_MSG = "msg";

    public ChatFragment_ChatRoom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRoomPresenter must already exist from initPresenter. The bundle passed on is null on a
        // first creation and non-null when the fragment is being restored.
        mRoomPresenter.init(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<ISDPMessage> messages = mChatPresenter.getSdpMessages();
        // A null or empty list writes nothing, so the KEY_MSG entry is absent from the bundle in
        // that case.
        if (messages != null && !messages.isEmpty()) {
            // Messages are copied into an ArrayList because putSerializable needs a Serializable
            // type, which the List interface is not.
            ArrayList<ISDPMessage> list = new ArrayList<>();
            list.addAll(messages);
            outState.putSerializable(ChatFragment_ChatRoom.KEY_MSG, list);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // initActivityEvent and hideTip both dereference closeTipView, so they depend on this
        // lookup having run.
        closeTipView = (ImageView) findViewById(R.id.iv_close_tip);
        showBottomViewDelayed();
    }

    private void showBottomViewDelayed() {
        // The visibility change is queued on the view's message queue, so the bottom view appears
        // after the current UI-thread work rather than immediately.
        mBottomView.post(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    @NonNull
    @Override
    public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> messages, IConversation conversation) {
        return new ChatroomMessageAdapter(getActivity(), mRvMessages, messages, conversation);
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        closeTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTip();
            }
        });
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.ChatRoom);
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        mRoomPresenter.start();
    }

    @Override
    public void afterLogin() {

    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_CHATROOM;
    }

    /**
     * Shared by the close icon, a tap on the tip and the ten-second timer; it hides the tip text
     * and close icon together.
     */
    final void hideTip() {
        mTvTip.setVisibility(View.GONE);
        closeTipView.setVisibility(View.GONE);
    }

    /**
     * Written by FirstEnterTip.checkTip and read by onDestroy to cancel a pending timer.
     */
    private Subscription tipSubscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a timer still pending at destroy time from calling hideTip on a
        // destroyed fragment.
        if (tipSubscription != null && !tipSubscription.isUnsubscribed()) {
            tipSubscription.unsubscribe();
        }
        if (mRoomPresenter != null) {
            mRoomPresenter.onDestroy();
        }
    }

    @Override
    public void initTipOperator(boolean showEditInfoTip) {
        // Replaces the inherited mTipOperator. Whether the edit-info tip shows depends on the flag
        // the presenter passes in.
        mTipOperator = new FirstEnterTip(showEditInfoTip);
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(getActivity(),resId,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishActivity() {
        // When the activity is already finishing, nothing is relaunched. Otherwise ChatActivity is
        // started with CLEAR_TOP, and this activity is finished with the transition animation
        // suppressed.
        if(!getActivity().isFinishing()){
            Intent intent=new Intent(getActivity(), ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().overridePendingTransition(0,0);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 首次显示顶部tip
     */
    protected class FirstEnterTip implements TipOperator {

        /**
         * A tap on the tip opens the anonymous personal info screen and then hides the tip.
         */
        private View.OnClickListener tipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatroomPersonalInfoActivity_Anonymous.startPersonalInfo(getActivity());
                hideTip();
            }
        };

        private boolean showEditInfoTip;

        /**
         * The click listener is attached here, before checkTip runs, so the tip text responds to
         * taps as soon as this operator exists.
         */
        public FirstEnterTip(boolean showEditInfoTip) {
            this.showEditInfoTip = showEditInfoTip;
            mTvTip.setOnClickListener(tipClickListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void checkTip() {
            // With the flag false, only the tip text is hidden; the close icon keeps whatever
            // visibility it already had.
            if (showEditInfoTip) {
                closeTipView.setVisibility(View.VISIBLE);
                mTvTip.setText(R.string.chatroom_chat_edit_info_tip);
                mTvTip.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                mTvTip.setPadding(getResources().getDimensionPixelOffset(R.dimen.im_chat_material_padding), 0, 0, 0);
                mTvTip.setVisibility(View.VISIBLE);
                // The timer emits once after ten seconds. It is scheduled on the io scheduler but
                // observed on the main thread, so hideTip touches the views on the UI thread.
                // Errors go to the empty second action and are dropped.
                tipSubscription = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                                       @Override
                                       public void call(Long aLong) {
                                           hideTip();
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
            } else
                mTvTip.setVisibility(View.GONE);

        }
    }
}
