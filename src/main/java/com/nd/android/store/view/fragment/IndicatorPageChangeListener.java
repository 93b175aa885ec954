/*
 * Keeps the dot indicator of the goods image pager in step with the pager, selecting the dot whose
 * index matches each newly selected page.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class IndicatorPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final GoodsCommonDetailFragment fragment;

    IndicatorPageChangeListener(GoodsCommonDetailFragment goodscommondetailfragment) {
        super();
        fragment = goodscommondetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageSelected(int i)
    {
        fragment.mIndicatorCircleDotView.select(i);
    }
}
