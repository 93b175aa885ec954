/*
 * Bottom-menu entry for handwriting: it supplies its label and icon and, on tap, records an event
 * and opens ChatActivityWriting.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

import nd.com.handwrite.ChatActivityWriting;

public class WritingMenuItem extends BaseBottomFunction {
    public WritingMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_writing);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_writing;
    }

    @Override
    public void onClick(Context context) {
        // Both the event and the start are skipped unless the context is an Activity, unlike
        // PictureMenuItem, which sends its event first. The third argument is 1 here, where
        // ScrawlMenuItem passes 0.
        if (context instanceof Activity) {
            EventAspect.triggerEvent("IM_talk_input", "\u624b\u5199");
            ChatActivityWriting.startWriting((Activity)context, null, 1, 0x1002);
        }
    }
}
