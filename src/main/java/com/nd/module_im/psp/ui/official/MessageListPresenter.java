/*
 * Declares a paged message-list presenter and the view it drives; the view supplies the
 * conversation id, a context and the contact URI, and receives either the loaded messages or an
 * error.
 */
package com.nd.module_im.psp.ui.official;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface MessageListPresenter {
    void refresh();
    void loadMessages(long startIndex,final int pageSize);

    public interface MessageListView{
        long getConversationId();
        Context getContext2();
        String getContactUri();
        void showMessages(List<ISDPMessage> messages);
        void showError(Throwable throwable);
    }
}
