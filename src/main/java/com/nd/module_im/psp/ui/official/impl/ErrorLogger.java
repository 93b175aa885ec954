/*
 * Error callback for the follow-info stream in OfficialAccountChatPresenter.showDetail; it casts
 * the error to Throwable and prints its stack trace, ignoring null, without touching the view.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogger implements Action1 {
    final OfficialAccountChatPresenter presenter;

    ErrorLogger(OfficialAccountChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        printError((Throwable) o);
    }

    public void printError(Throwable throwable) {
        if (null != throwable) {
            throwable.printStackTrace();
        }
    }
}
