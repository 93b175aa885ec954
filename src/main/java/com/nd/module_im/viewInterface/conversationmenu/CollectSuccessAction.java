/*
 * Success callback for a collect request started by OfficialAccountMenuItem.toggleCollection. call
 * casts the emitted value to OfficialAccountDetail and shows a toast whose text comes from
 * OfficialAccountUtils for the held item's account type.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

class CollectSuccessAction implements Action1 {
    final OfficialAccountMenuItem item;

    CollectSuccessAction(OfficialAccountMenuItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        showCollectResult((OfficialAccountDetail) o);
    }

    public void showCollectResult(OfficialAccountDetail result) {
        // The message is built from the item's account type, not from the emitted result. The
        // first flag is true here, while UnfollowSuccessAction passes false to the same call.
        String message = OfficialAccountUtils.getResultMessage(true, item.account.getType(), true);
        ToastUtils.display(IMGlobalVariable.getContext(), message);
    }
}
