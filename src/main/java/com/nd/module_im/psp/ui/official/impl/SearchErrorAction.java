/*
 * Error handler for the debounced search stream; it posts any throwable that reaches it to
 * CrashReportManager. An error reaching this point terminates the debounced subscription.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {
    final PspSearchPresenterImpl presenter;

    SearchErrorAction(PspSearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        reportError(throwable);
    }

    public void reportError(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
