/*
 * Implements an RxJava error action for the stream RoleInfoHandler subscribes; it passes each
 * Throwable to an empty handleError, so errors are not shown.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GroupRoleErrorHandler implements Action1<Throwable> {
    final RoleInfoHandler parent;

    GroupRoleErrorHandler(RoleInfoHandler parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {

    }
}
