/*
 * Handles taps on the item action dialog's use and send buttons, chosen by view id. Using needs
 * network access; it then runs the dialog's useItem, dismisses the dialog and logs an analytics
 * event with the item and type ids. Sending logs its own event first, then picks a recipient. When
 * the IM component is present it uses the IM contact chooser; otherwise it uses the organisation
 * tree, whose callback gets the current user's uid so it can reject a self-pick. Both callbacks
 * reach back to the dialog through this listener's dialog field.
 */
package com.nd.android.backpacksystem.widget;

import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.mycontact.OrgTreeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;

class ItemActionClickListener implements View.OnClickListener {
    final ItemActionDialog dialog;

    ItemActionClickListener(ItemActionDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnUseGift) {
            // Without network nothing is used and the dialog stays open; the toast is the only
            // effect.
            if (!AppUtils.isNetworkAvailable(dialog.activity)) {
                ToastUtils.showRes(dialog.activity, R.string.bp_network_error_to_set_network);
            } else {
                dialog.useItem();
                dialog.dismiss();
                HashMap params = new HashMap<>();
                params.put("itemId", dialog.item.getItemId());
                params.put("itemTypeId", dialog.item.getItemTypeId());
                AppUtils.trackEvent(dialog.getContext(), "social_backpack_item_list_use_item", params);
            }
        } else if (id == R.id.btnSendGift) {
            HashMap params = new HashMap<>();
            params.put("itemId", dialog.item.getItemId());
            params.put("itemTypeId", dialog.item.getItemTypeId());
            AppUtils.trackEvent(dialog.getContext(), "social_backpack_item_list_send_item", params);
            final long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            if (dialog.isSocialImInstalled()) {
                AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose"),
                        new ContactPickCallback(this));
            } else {
                OrgTreeManager mgr = OrgTreeManager.getInstance();
                mgr.openOrgTree(dialog.activity, new long[]{uid}, new OrgTreeCallback(this, uid));
            }
        }
    }
}
