/*
 * Error callback of unfollow in OfficialAccountMenuItem. call casts the emitted object to
 * Throwable and toasts its message using the module's global context.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UnfollowErrorAction implements Action1 {
    final OfficialAccountMenuItem item;

    UnfollowErrorAction(OfficialAccountMenuItem item) {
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

        // The same display as CollectErrorAction: the error's own message becomes the toast text.
        ToastUtils.display(IMGlobalVariable.getContext(), throwable.getMessage());
    }
}
