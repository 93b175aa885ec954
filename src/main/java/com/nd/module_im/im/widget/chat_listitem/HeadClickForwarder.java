/*
 * Passes a click on an item's head view to a BaseChatItemViewHelper.HeadClickListener together
 * with the item's box message. If the listener is null, clicks do nothing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

class HeadClickForwarder implements View.OnClickListener {
    final ChatItemView_Box itemView;
    final BaseChatItemViewHelper.HeadClickListener listener;

    HeadClickForwarder(ChatItemView_Box itemView, BaseChatItemViewHelper.HeadClickListener listener) {
        this.itemView = itemView;
        this.listener = listener;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // boxMessage is read at click time, so the listener gets the message bound to the item
            // at that moment.
            listener.onClick(v, itemView.boxMessage);
        }
    }
}
