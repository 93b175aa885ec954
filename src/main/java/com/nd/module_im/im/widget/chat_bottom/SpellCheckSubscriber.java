/*
 * An Rx subscriber that turns on automatic spell checking for the message input when true is
 * emitted. It uses the Activity resolved from the view's context. False leaves the input
 * unchanged, and setup failures are printed and logged instead of propagating.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.android.check.spell.view.Speller;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

class SpellCheckSubscriber extends Subscriber {

    final ChatBottomView chatBottomView;

    SpellCheckSubscriber(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        // A null emission fails with a NullPointerException when the Boolean is unboxed in
        // enableSpellCheck.
        this.enableSpellCheck((Boolean)result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    public void enableSpellCheck(Boolean isEnable) {
        if (isEnable) {
            try {
                Speller.with(StyleUtils.contextThemeWrapperToActivity(this.chatBottomView.getContext())).autoCheck(this.chatBottomView.inputEditText);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("ChatBottomView", e.getMessage());
            }
        }

    }
}
