/*
 * Success callback of unfollow in OfficialAccountMenuItem. call casts the emitted value to
 * OfficialAccountDetail and shows a toast built by OfficialAccountUtils.getResultMessage.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

class UnfollowSuccessAction implements Action1 {
    final OfficialAccountMenuItem item;

    UnfollowSuccessAction(OfficialAccountMenuItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        showUnfollowResult((OfficialAccountDetail) o);
    }

    public void showUnfollowResult(OfficialAccountDetail result) {
        // The text comes from the first flag, the held account's type and the last flag. The first
        // flag is false here and true in CollectSuccessAction.
        String message = OfficialAccountUtils.getResultMessage(false, item.account.getType(), true);
        ToastUtils.display(IMGlobalVariable.getContext(), message);

    }
}
