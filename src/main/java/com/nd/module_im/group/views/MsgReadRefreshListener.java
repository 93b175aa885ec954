/*
 * Forwards a pull-to-refresh on MsgReadMemberView to that view's RefreshCallback. The callback
 * field is read at each pull, so it may be set after this listener is installed.
 */
package com.nd.module_im.group.views;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class MsgReadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MsgReadMemberView memberView;

    MsgReadRefreshListener(final MsgReadMemberView memberView) {
        this.memberView = memberView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        memberView.callback.fresh();
    }


}
