/*
 * Creates the chat-list row for PspArticle messages. Each call returns a new
 * ChatListItemView_PspArticle.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.psp.IMRelevant.ChatListItemView_PspArticle;
import com.nd.module_im.viewInterface.chat.callback.ViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class PspArticleViewFactory implements ViewFactory {

    public PspArticleViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only context is used. The view takes no side, burn or effect flag.
     */
    @Override
    public View createView(Context context, boolean isSender, boolean isBurnType, boolean isEffectMessage) {
        return new ChatListItemView_PspArticle(context);
    }
}
