/*
 * Error handler that only prints the throwable's stack trace. It gives a subscription an onError
 * path that neither rethrows nor shows anything to the user.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class PrintErrorAction implements Action1<Throwable> {

    PrintErrorAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }

    public void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
