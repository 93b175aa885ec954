/*
 * Handles the popup's two entries: it starts the order list or the after-sale screen with the
 * provider's context, reached through the BuyRecordClickListener that built the popup. It then
 * dismisses that popup.
 */
package com.nd.android.store.view.menu;

import android.content.Intent;
import android.widget.PopupWindow;

import com.nd.android.store.view.activity.MyAfterSaleActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.sdp.imapp.fix.Hack;

class MainItemClickListener implements MainItem.ItemClick {
    final  BuyRecordClickListener outer;
    final PopupWindow window;

    MainItemClickListener(BuyRecordClickListener outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMyOrderClick() {
        outer.provider.getContext().startActivity(new Intent(outer.provider.getContext(), OrderListActivity.class));
        // The activity is started first and the popup is dismissed afterwards, so the menu closes
        // whichever entry was chosen.
        window.dismiss();
    }

    @Override
    public void onMyAfterClick() {
        outer.provider.getContext().startActivity(new Intent(outer.provider.getContext(), MyAfterSaleActivity.class));
        window.dismiss();
    }
}
