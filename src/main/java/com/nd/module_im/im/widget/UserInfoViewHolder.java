package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The row of a one-to-one conversation, whose layout also leaves room for the person's info.
 */
public class UserInfoViewHolder extends ConversationViewHolder {

    public UserInfoViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
