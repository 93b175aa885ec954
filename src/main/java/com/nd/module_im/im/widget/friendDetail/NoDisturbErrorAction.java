package com.nd.module_im.im.widget.friendDetail;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Only prints the stack trace, so on error the dialog stays open and the switch stays disabled.
 */
class NoDisturbErrorAction implements Action1 {
    final NoDisturbCheckListener switchCompat;

    NoDisturbErrorAction(NoDisturbCheckListener switchCompat) {
        this.switchCompat = switchCompat;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable error) {
        if (error != null)
            error.printStackTrace();
    }
}
