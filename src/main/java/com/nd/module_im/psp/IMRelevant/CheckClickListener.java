/*
 * Toggles multi-select state for an article chat row. Each click flips the row's checked flag,
 * adds or removes the message's "checked" extra, notifies the MultiCheckView callback, and then
 * syncs the checkbox to the new flag.
 */
package com.nd.module_im.psp.IMRelevant;

import android.view.View;

import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class CheckClickListener implements View.OnClickListener {
    final ChatListItemView_PspArticle article;
    final MultiCheckView callback;

    CheckClickListener(ChatListItemView_PspArticle article, MultiCheckView callback) {
        this.article = article;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        ISDPMessage data = article.data;
        if (article.checked) {
            article.checked = false;
            // Removing the extra is what makes a later setData show the box unchecked.
            data.removeExtraValue("checked", false);
            callback.unCheck(article.data);
        } else {
            article.checked = true;
            data.addExtValue("checked", "true", false);

            callback.check(article.data);
        }


        article.checkBox.setChecked(article.checked);
    }

}
