/*
 * ViewHolder that makes its item view fill the parent's width and wrap its content height. When
 * the view has no layout params, it creates new MarginLayoutParams for it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天信息View
 * 
 */
public class MessageView extends RecyclerView.ViewHolder {

    public MessageView(View itemView) {
        super(itemView);
        // Any existing params must be MarginLayoutParams, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (itemView.getLayoutParams());
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        } else {
            // Existing params are changed in place, so their margins and other fields are kept.
            layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
