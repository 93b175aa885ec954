/*
 * Handles the buttons of a dialog on the goods detail screen. Pressing the negative button opens
 * the become-VIP page through AppFactory, with the detail activity as context.
 */
package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.StoreComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class BecomeVipDialogCallback extends MaterialDialog.ButtonCallback {
    final NewStoreGoodsDetailActivity activity;
    BecomeVipDialogCallback(NewStoreGoodsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Only the negative button is overridden. The positive and neutral buttons keep the
     * ButtonCallback behaviour.
     */
    @Override
    public void onNegative(MaterialDialog dialog) {
        AppFactory.instance().goPage(activity, StoreComponent.URL_BECOME_VIP);
    }
}
