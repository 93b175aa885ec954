/*
 * Receives the looked-up display name for the forward target and writes the confirmation text into
 * the forward dialog's builder; on completion or error it clears the dialog's subscription field.
 */
package com.nd.module_im.group.dialog;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DisplayNameSubscriber extends Subscriber {

    final ForwardDialog forward;

    final String name;

    DisplayNameSubscriber(ForwardDialog forward, String name) {
        super();
        this.forward = forward;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showName(CharSequence displayName) {
        String nameStr = name;
        // TextUtils.isEmpty covers both null and "", so either falls back to the raw name: name
        // "u1" with an empty result formats the prompt with "u1".
        if (!TextUtils.isEmpty(displayName)) {
            nameStr = displayName.toString();
        }

        forward.builder.content(String.format(forward.context.getResources()
                .getString(R.string.im_chat_confirm_forward_to), nameStr));
    }

    @Override
    public void onNext(Object o) {
        showName((CharSequence) o);
    }

    @Override
    public void onCompleted() {
        forward.displaySubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        forward.displaySubscription = null;
    }
}
