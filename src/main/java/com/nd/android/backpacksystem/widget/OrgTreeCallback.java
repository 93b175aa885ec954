/*
 * Receives the user picked in the organisation tree for a gift send. A null pick or the current
 * user's own uid only shows a toast and leaves the action dialog open. Any other pick binds that
 * user's uid and the dialog's item id into the shared SendGiftDialog, creating it on first use; it
 * then shows that dialog and cancels the action dialog.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.mycontact.inter.OnOrgTreeResultListner;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class OrgTreeCallback implements OnOrgTreeResultListner {
    final ItemActionClickListener listener;
    final long uid;

    OrgTreeCallback(ItemActionClickListener listener, long uid) {
        this.listener = listener;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void OnResult(User user) {
        if (user == null) {
            ToastUtils.showRes(listener.dialog.activity, R.string.bp_msg_empty_uid);
            return;
        }

        if (uid == user.getUid()) {
            ToastUtils.showRes(listener.dialog.activity, R.string.bp_can_not_pick_yourself);
            return;
        }

        // The gift dialog is kept on the action dialog, so later sends rebind the same instance
        // instead of building a new one.
        if (listener.dialog.giftDialog == null) {
            listener.dialog.giftDialog = new SendGiftDialog(listener.dialog.activity, R.style.dlg_my_gift);
        }
        listener.dialog.giftDialog.bindGift(user.getUid(), listener.dialog.item.getItemId(), false);
        listener.dialog.giftDialog.setCanceledOnTouchOutside(true);
        listener.dialog.giftDialog.show();
        listener.dialog.cancel();
    }
}
