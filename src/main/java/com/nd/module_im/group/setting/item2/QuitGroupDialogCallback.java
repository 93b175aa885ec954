/*
 * Handles the buttons of the leave-group confirmation dialog. Both buttons record an analytics
 * event, and only the positive button asks the QuitGroupItem to leave.
 */
package com.nd.module_im.group.setting.item2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class QuitGroupDialogCallback extends MaterialDialog.ButtonCallback {
    final QuitGroupItem item;

    QuitGroupDialogCallback(QuitGroupItem item) {
        this.item = item;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
        // Shows progress and runs the quit request off the main thread.
        item.quitGroup();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
    }
}
