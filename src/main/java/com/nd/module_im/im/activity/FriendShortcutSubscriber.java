/*
 * Creates a home-screen shortcut to a friend's chat once the observable emits the display name and
 * icon bitmap. If the stream fails, a failure toast is shown.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ShortcutUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendShortcutSubscriber extends Subscriber<Object> {
    final FriendDetailActivity activity;

    FriendShortcutSubscriber(FriendDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.display(activity, R.string.im_chat_failed);
    }

    @Override
    public void onNext(Object obj) {
    	//noinspection unchecked
    	shareShortcut((Pair<CharSequence, Bitmap>) obj);
    }

    public void shareShortcut(Pair<CharSequence, Bitmap> pair) {
        int itemType;
        // One fixed user id gets shortcut item type 3 and every other id gets 1. The type goes
        // with the user id into the intent the shortcut opens.
        if ("281474976720003".equals(activity.userId)) {
            itemType = 3;
        } else {
            itemType = 1;
        }
        Intent intent = ChatShortCutActivity.createIntent(activity.getApplicationContext(), activity.userId, itemType);
        // The pair's first element becomes the shortcut label and must be non-null; the second
        // element is the icon.
        ShortcutUtils.createShortcut(activity.getApplicationContext(), intent, pair.first.toString(), false, pair.second);
    }
}
