/*
 * Sets up an anonymous chat room screen on top of the shared chat room fragment. The constructor
 * fixes the room type and message entity, and initPresenter then uses them to build an
 * AnonymousRoomPresenter, which also becomes the chat presenter. Alongside it, a notice presenter
 * loads the hall notice and reports back through noticeListener, which shows the notice text in a
 * confirm dialog. onDestroy runs the parent teardown first and then detaches the notice presenter.
 */
package com.nd.android.im.chatroom_ui.view.fragment.chat;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.preference.PreferenceKeyUtil;
import com.nd.android.im.chatroom_ui.handlers.AnonymousRoomPresenter;
import com.nd.android.im.chatroom_ui.presenter.contract.NoticePresenter;
import com.nd.android.im.chatroom_ui.presenter.contract.impl.NoticePresenterImpl;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatFragment_AnonymousChatRoom extends ChatFragment_ChatRoom {

    public ChatFragment_AnonymousChatRoom() {
        mChatRoomType = ChatRoomType.ANONYMOUS;
        mEntity = MessageEntity.ANONYMOUS;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private NoticePresenter noticePresenter;

    /**
     * Callback handed to NoticePresenterImpl; besides receiving the loaded notice, it supplies
     * preference key mapping through PreferenceKeyUtil.
     */
    private NoticePresenter.NoticeView noticeListener = new NoticePresenter.NoticeView() {
        @Override
        public void getNoticeSuccess(ChatHallNotice notice) {
            // Runs after loadNotice succeeds; onDestroy detaches the presenter, so the fragment is
            // still attached here.
            ImMaterialDialogUtil.showConfirmDialog(getActivity(),
                    getString(R.string.chatroom_hall_notice_title),
                    notice.getContent(), true, false, false, null);
        }

        @Override
        public String getPreferenceKey(String key) {
            return PreferenceKeyUtil.getKey(key);
        }
    };

    @Override
    protected void initPresenter() {
        // Relies on the constructor having already set mChatRoomType to ANONYMOUS and mEntity to
        // ANONYMOUS, so both arguments are non-null here.
        mRoomPresenter = new AnonymousRoomPresenter(this, mChatRoomType, mEntity);
        mChatPresenter = mRoomPresenter;
        // The notice presenter is kept so that onDestroy can detach it from noticeListener.
        noticePresenter = new NoticePresenterImpl(noticeListener);
        noticePresenter.loadNotice(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only once initPresenter has run, so a destroy without it is
        // skipped.
        if (noticePresenter != null) {
            noticePresenter.detach();
        }
    }

    @Override
    public void afterLogin() {
        super.afterLogin();
    }
}
