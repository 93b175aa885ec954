/*
 * Tracks which page of the change-or-refund pager is selected and records the choice in the
 * activity's currentType, which RefundSubscriber later reads. Each selection also reports a
 * tag-click event. Position 0 sets type 1 (return) and position 1 sets type 2 (exchange). Other
 * positions leave currentType as it was and send an empty parameter map. On the exchange page, a
 * dialog warns when the loaded goods cannot be exchanged.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑动监听
 */
class ChangingPageListener implements ViewPager.OnPageChangeListener {
    final ChangingOrRefundingActivity activity;

    ChangingPageListener(ChangingOrRefundingActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Map<String, String> mParams = new HashMap<>();
        switch (position) {
            case 0:
                mParams.put("afterSaleType", "return");
                // 1：退货
                activity.currentType = 1;
                break;
            case 1:
                mParams.put("afterSaleType", "exchange");
                // 2：换货
                activity.currentType = 2;
                // When getGoodsDetailInfo returns null, no check runs and no dialog shows.
                GoodsDetailInfo info = activity.mChangeFragment.getGoodsDetailInfo();
                if (info != null) {
                    String message = "";
                    if (!activity.mChangeFragment.hasInventory()) {
                        message = activity.getString(R.string.store_change_failure_inventory_empty);
                    }
                    // The sold-out check runs second, so it overwrites the stock message: goods
                    // with no stock and a status of 2 show only the sold-out text.
                    if (info.getStatus() != 1) {
                        message = activity.getString(R.string.store_change_failure_soldout);
                    }
                    // A dialog appears only when at least one check failed; otherwise message
                    // stays empty.
                    if (!TextUtils.isEmpty(message)) {
                        activity.alertDialog(message, false);
                    }
                }
                break;
            default:
                break;
        }
        EventReporter.getInstance().reportEventWithParams(activity, "social_shop_applyAfterSale_tag_click",  mParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
