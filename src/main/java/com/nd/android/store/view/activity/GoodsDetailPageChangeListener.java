/*
 * Follows page switches in the goods detail pager and sets the toolbar title to match the selected
 * page. Only page selection is acted on; scrolling and scroll-state changes are ignored.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

class GoodsDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewStoreGoodsDetailActivity activity;
    GoodsDetailPageChangeListener(NewStoreGoodsDetailActivity activity) {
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
        // Selecting page 1 reports an event carrying the goods id and sets the
        // store_image_text_detail title. Every other page, including 0, gets the commodity detail
        // title. Moving back and forth reports the event again on each return to page 1.
        if (position == 1) {
            // 上报详情页面切换
            Map<String, String> map = new HashMap<String, String>();
            map.put("goodsId", activity.mProductId);
            EventReporter.getInstance().reportEventWithParams(activity, "social_shop_goodsDetail_detail_click", map);
            activity.mToolbar.setTitle(R.string.store_image_text_detail);
        } else {
            activity.mToolbar.setTitle(R.string.store_mall_commodity_detail);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
