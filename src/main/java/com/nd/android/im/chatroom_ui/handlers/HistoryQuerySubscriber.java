/*
 * Handles the result of the load-more history query started by LoadMoreClickListener. History
 * messages whose ids are already in the presenter's list are dropped. The rest get time values and
 * dividers, are merged into the list and sorted, and then the view is refreshed and scrolled. An
 * empty result only shows a toast, and completion hides the load-more progress bar.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

class HistoryQuerySubscriber extends Subscriber<IConversation.QueryHistoryResult> {
    final LoadMoreClickListener parent;

    HistoryQuerySubscriber(LoadMoreClickListener loadMoreClickListener) {
        this.parent = loadMoreClickListener;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(IConversation.QueryHistoryResult queryHistoryResult) {
        handleQueryResult(queryHistoryResult);
    }

    @Override
    public void onCompleted() {
        // Hides the load-more progress bar once the query finishes.
        parent.presenter.view.getAdapter().removeMoreProgressBar(false);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void handleQueryResult(IConversation.QueryHistoryResult queryHistoryResult) {
        // Validate messages
        boolean wasListEmpty;
        // A null result, null messages or an empty list shows the no-history toast and changes
        // nothing.
        if (queryHistoryResult == null || queryHistoryResult.messages == null || queryHistoryResult.messages.isEmpty()) {
            parent.presenter.view.toast(R.string.chatroom_chat_no_history_message);
            return;
        }

        // Read before merging, so the scroll choice below reflects the list as it was before this
        // load.
        wasListEmpty = parent.presenter.mSdpMessages.size() == 0 ? true : false;

        // Each current message removes at most one history message with the same id, and a copy is
        // iterated so removal does not disturb the loop; with current ids {5, 6} and history {3,
        // 4, 5}, history becomes {3, 4}.
        for (ISDPMessage curMsg : parent.presenter.mSdpMessages) {
            ArrayList<ISDPMessage> tempList = new ArrayList<>(queryHistoryResult.messages);
            for (ISDPMessage historyMsg : tempList) {
                if (curMsg.getMsgId() == historyMsg.getMsgId()) {
                    queryHistoryResult.messages.remove(historyMsg);
                    break;
                }
            }
        }

        // Time values and dividers are computed on the new messages only, before they join the
        // list.
        parent.presenter.setTimeValue(queryHistoryResult.messages);
        parent.presenter.setTimeDivider(queryHistoryResult.messages);

        // New messages go in at the front, then Collections.sort reorders the whole list by the
        // messages' natural order.
        parent.presenter.mSdpMessages.addAll(0, queryHistoryResult.messages);
        Collections.sort(parent.presenter.mSdpMessages);

        parent.presenter.view.getAdapter().notifyDataSetChanged();

        // A list that was empty jumps to its end; otherwise doScrollAction receives the messages
        // just added.
        if (wasListEmpty) {
            parent.presenter.view.getLayoutManager().scrollToPosition(parent.presenter.mSdpMessages.size());
        } else {
            parent.presenter.doScrollAction(queryHistoryResult.messages);
        }
    }
}
