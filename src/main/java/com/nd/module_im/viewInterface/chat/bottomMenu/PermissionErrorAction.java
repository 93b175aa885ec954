/*
 * Receives errors from the small video permission request. Its empty body means a failed request
 * ends with no toast and no recording.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionErrorAction implements Action1<Throwable>{
    final SmallVideoMenuItem menu;
    PermissionErrorAction(SmallVideoMenuItem menu) {
        this.menu = menu;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void call(Throwable t) {
        onPermissionError(t);
    }
    public void onPermissionError(Throwable t) {
    }
}
