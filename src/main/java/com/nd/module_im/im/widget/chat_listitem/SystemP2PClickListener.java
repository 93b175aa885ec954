/*
 * Forwards clicks on a system P2P item to its data binder, passing the clicked view. Clicks are
 * ignored while no binder is set.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SystemP2PClickListener implements View.OnClickListener {
    final ChatListItemView_System_P2P view;

    SystemP2PClickListener(ChatListItemView_System_P2P chatListItemView_system_p2p) {
        view = chatListItemView_system_p2p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (view.dataBinder != null) {
            view.dataBinder.onClick(v);
        }
    }
}
