/*
 * Long-press "more" item that switches the chat list into multi-select mode through a
 * MultiCheckView callback supplied by setMultiCallback; the clicked message is not used.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面长按-更多(多选操作)
 */
public class MenuItemMore implements IChatListLongClickMenu {
    /**
     * Stays null until setMultiCallback is called; clicks before that do nothing.
     */
    private MultiCheckView mCallback;

    public MenuItemMore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_item_menu_more);
    }

    public void setMultiCallback(MultiCheckView callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // Needs an Activity context as well as a callback, otherwise the click is dropped without
        // feedback.
        if (context instanceof Activity && mCallback != null) {
            mCallback.openMultiCheck();
        }
    }

    @Override
    public int getIConResId()  {
        return R.drawable.chat_popup_longpress_button_multiple;
    }

    @Override
    public boolean equals(Object o) {
        // All MenuItemMore instances compare equal, consistent with the class-name hashCode.
        return o != null && o instanceof MenuItemMore ? true : super.equals(o);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
