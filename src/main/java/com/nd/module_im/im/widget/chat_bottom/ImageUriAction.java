/*
 * An Rx action that stores each emitted Uri on the chat bottom view as cameraUri. A later emission
 * overwrites an earlier one.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ImageUriAction implements Action1 {

    final ChatBottomView chatBottomView;

    ImageUriAction(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object result) {
        // Emissions must be a Uri or null; any other type fails the cast.
        this.setPendingUri((Uri)result);
    }

    public void setPendingUri(Uri uri) {
        this.chatBottomView.cameraUri = uri;
    }
}
