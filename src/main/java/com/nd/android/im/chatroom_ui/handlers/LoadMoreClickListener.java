/*
 * Click handler for the adapter's look-up-more entry. Without network it only shows a toast.
 * Otherwise it records an event and asks the conversation, off the main thread, for 100 history
 * messages starting from the first message's id, delivering results to HistoryQuerySubscriber on
 * the main thread.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoadMoreClickListener implements View.OnClickListener {
    final ChatRoomPresenter presenter;

    LoadMoreClickListener(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
            presenter.view.toast(R.string.im_chat_connect_failuer_toast);
        } else {
            EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");
            long msgID;
            // With no messages loaded, Long.MAX_VALUE is passed as the starting id; otherwise the
            // id of the list's first message is passed.
            if (ArrayUtils.isEmpty(presenter.mSdpMessages)) {
                msgID = Long.MAX_VALUE;
            } else {
                msgID = presenter.mSdpMessages.get(0).getMsgId();
            }
            // Requires mConversation to be non-null; afterGetMessages installs this listener only
            // in that case.
            presenter.mConversation.getHistoryMessages(msgID, 100)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HistoryQuerySubscriber(this));
        }
    }
}
