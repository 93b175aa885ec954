/*
 * Reacts to a change on the buy-number counter by storing the new count on the order-confirm
 * activity, recomputing the total, refreshing the can-get panel and, for the CHANNEL_EMONEY
 * currency only, rechecking the balance.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.sdp.imapp.fix.Hack;

class BuyNumChangeListener implements BuyNumCounter.OnBuyNumChangeListener {
    final NewStoreOrderConfirmActivity activity;

    BuyNumChangeListener(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onBuyNumChange(int buyNumber) {
                // mToBuyNum must be set first because the emoney check below multiplies by it.
                activity.mToBuyNum = buyNumber;
                activity.setTotalPrice();
                activity.refreshCanGetPanel();

                if (activity.mCurrencyType.equals("CHANNEL_EMONEY")){
                    // The cost is the first price entry's new price times the count, e.g. 30 × 3 =
                    // 90.
                    activity.checkEmontyEnough(activity.mSelectedSkuInfo.getPrice().get(0).getNewPrice() * activity.mToBuyNum);
                }
            }
}
