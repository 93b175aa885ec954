/*
 * Connects the search view's text events to the chat history search activity. A non-empty
 * submitted query starts a new search, while each text change only asks the search view to lay
 * itself out again.
 */
package com.nd.module_im.im.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchQueryListener implements SearchView.OnQueryTextListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchQueryListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!TextUtils.isEmpty(query)) {
            activity.searchMessages(query, true);
        }
        // Returning false lets the search view also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchView.requestLayout();
        return false;
    }
}
