/*
 * An Rx subscriber that passes text to the view's insertMention, together with the fallback text
 * given at construction. It uses the emitted text, or the fallback when the emission is empty or
 * null. Errors are shown to the user as a toast of their localized message.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TextResultSubscriber extends Subscriber {

    final String defaultText;
    final ChatBottomView chatBottomView;

    TextResultSubscriber(ChatBottomView view, String text) {
        this.chatBottomView = view;
        this.defaultText = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        this.sendText((CharSequence)result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        ToastUtils.display(this.chatBottomView.getContext(), error.getLocalizedMessage());
    }

    public void sendText(CharSequence result) {
        String text;
        // TextUtils.isEmpty treats null and zero length alike, so both cases use defaultText.
        if (!TextUtils.isEmpty(result)) {
            text = result.toString();
        } else {
            text = this.defaultText;
        }

        this.chatBottomView.insertMention(text, this.defaultText);
    }
}
