/*
 * Final step of OfficialAccountChatPresenter.openMenuUrl: from the zipped name and avatar it
 * builds a ChatShortCutActivity intent for the stored name and asks ShortcutUtils to create a
 * shortcut labelled with the display name. Any failure upstream shows a generic chat-failed toast.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.util.ShortcutUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ShortcutSubscriber extends Subscriber {
    final OfficialAccountChatPresenter presenter;
    final Context context;
    final String name;

    ShortcutSubscriber(OfficialAccountChatPresenter presenter, Context context, String name) {
        this.presenter = presenter;
        this.context = context;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        showShortcut((Pair<CharSequence, Bitmap>) o);
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.display(context, R.string.im_chat_failed);
    }

    public void showShortcut(Pair<CharSequence, Bitmap> result) {
        // The stored name is the targetUri passed to openMenuUrl; 4 is passed to createIntent
        // unchanged.
        Intent intent = ChatShortCutActivity.createIntent(context, name, 4);
        // result.first must not be null, since toString is called on it.
        ShortcutUtils.createShortcut(context, intent, result.first.toString(), false, result.second);
    }
}
