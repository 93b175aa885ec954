/*
 * Receives search outcomes from the chat history presenter and applies them to the search
 * activity's views; it also gives the presenter the activity's conversation. Both outcomes hide
 * the loading indicators, pass a result list to the adapter with the current keyword and refresh
 * flag, and then update the empty state. They differ in how they set the scroll listener that
 * loads further pages.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatHistorySearchViewCallback implements IChatHistoryMsgSearchPresenter.IView {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchViewCallback(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSearchSuccess(List<ISDPMessage> messages) {
        // Results that arrive after the activity starts finishing are dropped, so no views of a
        // closing screen are touched.
        if (activity.isFinishing()) {
            return;
        }
        // A null result is treated as an empty page.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        activity.loadingBar.setVisibility(View.GONE);
        activity.footerView.setVisibility(View.GONE);
        activity.resultAdapter.setMessages(messages, activity.keyword, activity.refreshing);
        activity.updateEmptyState();

        // a full page of 20 results means more may follow
        if (messages.isEmpty() || messages.size() < 20) {
            // Example: 12 results means the end is reached, so paging stops; exactly 20 attaches
            // the listener again so scrolling can ask for more.
            activity.resultList.setOnScrollListener(null);
        } else {
            activity.resultList.setOnScrollListener(activity.scrollListener);
        }
    }

    @Override
    public void onSearchFail() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingBar.setVisibility(View.GONE);
        activity.footerView.setVisibility(View.GONE);

        // A failed follow-up load stops paging, while a failed refresh keeps whatever scroll
        // listener is already set.
        if (!activity.refreshing) {
            activity.resultList.setOnScrollListener(null);
        }
        activity.resultAdapter.setMessages(new ArrayList<ISDPMessage>(), activity.keyword, activity.refreshing);
        activity.updateEmptyState();
    }

    @Override
    public IConversation getConversation() {
        return activity.conversation;
    }
}
