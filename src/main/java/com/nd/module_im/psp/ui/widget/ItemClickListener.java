/*
 * Opens the chat screen for the account in a PspItemView when it is tapped, passing its uri as
 * text, its conversation id and its name to ActivityUtil.getChatIntent together with
 * ChatFragment_Psp.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;

class ItemClickListener implements View.OnClickListener {
    final PspItemView itemView;

    ItemClickListener(PspItemView itemView){
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setData has supplied an account.
        if(itemView.data != null){
            Intent intent = ActivityUtil.getChatIntent( itemView.getContext(), "" + itemView.data.getUri(), itemView.data.getConv_id(),itemView.data.getPsp_name(), ChatFragment_Psp.class);
            itemView.context.startActivity(intent);
        }
    }
}
