/*
 * When a tag page is selected in the goods list pager, asks that page's fragment to start loading
 * and highlights the matching tab title. All titles are first reset to the normal skin colour, and
 * then the selected one gets the pressed colour. This way exactly one title is highlighted after
 * each switch.
 */
package com.nd.android.store.view.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewStoreGoodsListActivity activity;

    GoodsPageChangeListener(NewStoreGoodsListActivity activity) {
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
        // The fragment is found through the pager's current item rather than the position
        // argument. A null fragment is skipped, and only the colours change.
        GoodsListFragment fragment = activity.mPagerAdapter.getFragment(activity.mVpGoodsPages.getCurrentItem());
        if (fragment !=null)
            fragment.initGetData();
        int normal = CommonSkinUtils.getColor(activity, R.color.navigation_title_second_color);
        // The loop runs over the tab count, so mTitles must have at least as many entries as there
        // are tabs. position must also be a valid index into mTitles.
        for (int i = 0; i < activity.mTlTagTitle.getTabCount(); i++) {
            activity.mTitles.get(i).setTextColor(normal);
        }
        int pressed = CommonSkinUtils.getColor(activity, R.color.navigation_title_second_pressed_color);
        activity.mTitles.get(position).setTextColor(pressed);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
