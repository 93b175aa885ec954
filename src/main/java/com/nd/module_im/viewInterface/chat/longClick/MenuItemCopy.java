/*
 * Copies a message's plain text, as produced by MessageUtils.getPlainText, to the system clipboard
 * under the label "chat" after logging an analytics event.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemCopy implements IChatListLongClickMenu {
    public MenuItemCopy() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_copy);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        EventAspect.triggerEvent("IM_talk_news", "复制");
        // The clipboard service is taken from the application context rather than the caller's
        // context.
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("chat", MessageUtils.getPlainText(message));
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_copy;
    }

    /**
     * Equal to any other MenuItemCopy, matching the class-name hash below, so duplicates collapse
     * in hashed collections.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == null || !(obj instanceof MenuItemCopy) ? super.equals(obj) : true;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
