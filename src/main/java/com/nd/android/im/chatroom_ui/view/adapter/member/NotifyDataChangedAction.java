/*
 * Action0 that calls notifyDataSetChanged on a SubjectTagAdapter. The adapter gives each bound tag
 * cell a new instance so the cell can trigger a full refresh of the list.
 */
package com.nd.android.im.chatroom_ui.view.adapter.member;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class NotifyDataChangedAction implements Action0 {

    final SubjectTagAdapter adapter;

    NotifyDataChangedAction(SubjectTagAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        adapter.notifyDataSetChanged();
    }
}
