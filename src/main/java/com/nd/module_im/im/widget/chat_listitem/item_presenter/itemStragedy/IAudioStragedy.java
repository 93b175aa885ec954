/*
 * Contract for starting and stopping a voice message's icon, with a context for theme lookups.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IAudioStragedy {

    void start(ISDPMessage message, Context context);
    void stop(Context context);
}
