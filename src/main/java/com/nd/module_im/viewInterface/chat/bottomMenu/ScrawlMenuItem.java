/*
 * Bottom-menu entry for scrawling: it supplies its label and icon and, on tap, opens
 * ChatActivityWriting.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.com.handwrite.ChatActivityWriting;

public class ScrawlMenuItem extends BaseBottomFunction {
    public ScrawlMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_scrawl);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_scrawl;
    }

    @Override
    public void onClick(Context context) {
        // Nothing happens unless the context is an Activity, since startWriting takes one. The
        // call matches WritingMenuItem's except for the third argument, 0 here and 1 there.
        if (context instanceof Activity) {
            ChatActivityWriting.startWriting((Activity)context, null, 0, 0x1002);
        }
    }
}
