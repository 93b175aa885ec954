/*
 * Button callback for the confirmation dialog that OfficialAccountMenuItem.onClick builds. The
 * positive button fires an event and starts the item's unfollow request; the negative button only
 * fires an event.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ConfirmUnfollowCallback extends MaterialDialog.ButtonCallback {

    final OfficialAccountMenuItem item;

    ConfirmUnfollowCallback(OfficialAccountMenuItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        EventAspect.triggerEvent("IM_public_data", "取消关注—确定");

        // Unfollow starts before the superclass handler runs, and its outcome arrives later
        // through UnfollowSuccessAction or UnfollowErrorAction.
        item.unfollow();

        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
    }
}
