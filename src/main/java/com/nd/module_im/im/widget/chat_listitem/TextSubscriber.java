/*
 * Rx subscriber that sets a box chat item's name text from an emitted contact name. It falls back
 * to the default text when the name is empty, and clears the item's contactSubscription reference
 * when the stream completes or fails.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TextSubscriber extends Subscriber{
    final ChatItemView_Box itemView;
    final String defaultText;

    TextSubscriber(ChatItemView_Box itemView, String defaultText) {
        this.itemView = itemView;
        this.defaultText = defaultText;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object contact) {
        setDisplayText((CharSequence) contact);
    }

    @Override
    public void onCompleted() {
        // On both completion and error the field is reset to null, so the item no longer holds
        // this subscription once it ends.
        itemView.contactSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        itemView.contactSubscription = null;
    }

    /**
     * 设置显示内容，为空则显示将发送方设置成默认内容
     */
    public void setDisplayText(CharSequence contact) {
        String name = this.defaultText;
        // A null or zero-length emission keeps the default, so an empty string shows defaultText.
        if (! TextUtils.isEmpty(contact)) {
            name = contact.toString();
        }
        itemView.nameText.setText(name);
    }
}
