/*
 * Error handler for the read-member name lookup. It prints the stack trace and leaves the row's
 * name view unchanged.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ReadMemberErrorAction implements Action1<Throwable> {
    final ReadMemberAdapter adapter;

    ReadMemberErrorAction(ReadMemberAdapter adapter1) {
        this.adapter = adapter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable e) {
        e.printStackTrace();
    }
}
