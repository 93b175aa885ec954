/*
 * Collects (favourites) a message. Video messages go through ChatCollectionJsonManager, with a
 * failure toast on any exception. All other types go to ChatCollectionMessageManager. A null
 * context or message does nothing.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.forward.ChatCollectionJsonManager;
import com.nd.module_im.im.forward.ChatCollectionMessageManager;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 收藏
 */
public class MenuItemCollection implements IChatListLongClickMenu {
    public MenuItemCollection() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (context == null || message == null) {
            return;
        }

        // Only the video path is wrapped in try/catch here. Exceptions from the message manager
        // branch propagate to the caller.
        if (message instanceof VideoMessageImpl) {
            try {
                ChatCollectionJsonManager.INSTANCE.collect(context, message, true);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.display(context, R.string.im_chat_msg_collect_failed);
            }
        } else {
            ChatCollectionMessageManager.INSTANCE.collect(context, message, true);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_collect;
    }

    /**
     * Any two MenuItemCollection instances are equal, so a list or set holding menu items treats
     * them as one entry. Other objects fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == null || !(obj instanceof MenuItemCollection) ? super.equals(obj) : true;
    }

    /**
     * Derived from the class name so it agrees with equals: every instance hashes alike.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
