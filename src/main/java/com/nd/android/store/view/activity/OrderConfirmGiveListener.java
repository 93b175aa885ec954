/*
 * Toggles the give-to-another-person section of the order-confirm screen. Each change of the check
 * reports an event tagged with the goods id, then shows the recipient and remark panels when
 * checked and hides both when unchecked.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class OrderConfirmGiveListener implements CompoundButton.OnCheckedChangeListener {
    final NewStoreOrderConfirmActivity activity;

    OrderConfirmGiveListener(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // 是否给他人购买
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.sendEventWithGoodsid("social_shop_orderConfirm_send_click");
            // Both panels follow the same condition, so one is never shown without the other.
            activity.mGiveToPersionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            activity.mGiveToRemarkPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
}
