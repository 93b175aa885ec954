/*
 * Handles actions from the after-sale control view on the after-sale detail screen. Contacting the
 * customer logs a click event tagged with the after-sale type of the captured info. It then opens
 * a chat with the contact's IM when the activity holds contact info. Finishing an exchange does
 * nothing here.
 */
package com.nd.android.store.view.activity;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.itemview.AfterSaleControlView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系买家监听
 */
class AfterSaleControlListener implements AfterSaleControlView.AfterSaleControlListener {
    final AfterSaleDetailActivity activity;
    final AfterSaleInfo info;

    AfterSaleControlListener(AfterSaleDetailActivity activity, AfterSaleInfo info) {
        super();
         this.activity = activity;
         this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void contactCustomer() {
        Map<String, String> mParams = new HashMap<>();
        // Types 0, 1 and 2 map to cancelOrder, return and exchange; any other type sends the event
        // with an empty parameter map.
        switch (info.getType()) {
            case 0:
                mParams.put("afterSaleType", "cancelOrder");
                break;
            case 1:
                mParams.put("afterSaleType", "return");
                break;
            case 2:
                mParams.put("afterSaleType", "exchange");
                break;
            default:
                break;
        }
        EventReporter.getInstance().reportEventWithParams(activity, "social_shop_afterSaleDetail_IMContact_click",  mParams);
        // When mContactInfo is null, the tap only reports the event and no chat opens.
        if (activity.mContactInfo != null) {
            StoreUiUtils.openChat(activity, activity.mContactInfo.getContactIm());
        }
    }

    @Override
    public void finishExchange(AfterSaleInfo info) {
    }
}
