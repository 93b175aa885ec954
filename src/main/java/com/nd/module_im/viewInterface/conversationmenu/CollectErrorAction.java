/*
 * Toasts the message of a failed collect request. OfficialAccountMenuItem.toggleCollection passes
 * this object as the error callback of its subscribe call. call casts the emitted object to
 * Throwable before showing it.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CollectErrorAction implements Action1 {
    final OfficialAccountMenuItem item;

    CollectErrorAction(OfficialAccountMenuItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        showError((Throwable) o);
    }

    public void showError(Throwable throwable) {
        // The toast text is the throwable's own message, shown as it is, and it uses the module's
        // global context.
        ToastUtils.display(IMGlobalVariable.getContext(), throwable.getMessage());
    }
}
