package com.nd.module_im.im.widget.friendDetail;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Prints the stack trace and handles the error as a failed result: a toast, the switch reverted
 * and enabled, the dialog dismissed.
 */
class NoDisturbErrorAction implements Action1 {
    final NoDisturbCheckListener switchCompat;
    final boolean wasChecked;

    NoDisturbErrorAction(NoDisturbCheckListener switchCompat, boolean wasChecked) {
        this.switchCompat = switchCompat;
        this.wasChecked = wasChecked;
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
        new NoDisturbResultAction(switchCompat, wasChecked).handleResult(false);
    }
}
