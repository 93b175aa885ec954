/*
 * Handles the two buttons of the clear-history confirmation dialog. Each button records an
 * analytics event, and only the positive button goes on to clear the group's messages through the
 * owning ClearMessagesItem.
 */
package com.nd.module_im.group.setting.item2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ClearMessagesDialogCallback extends MaterialDialog.ButtonCallback {
    final ClearMessagesItem item;

    ClearMessagesDialogCallback(ClearMessagesItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");
        // Starts the asynchronous clear. The progress indicator and the result toasts are driven
        // from there.
        item.clearMessages();
    }


    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");
    }
}
