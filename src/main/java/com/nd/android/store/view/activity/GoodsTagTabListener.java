/*
 * Reports an analytics event whenever a goods tag tab is selected, adding the id of the tag at
 * that tab's position. Unselecting or reselecting a tab does nothing.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

class GoodsTagTabListener implements TabLayout.OnTabSelectedListener {
    final NewStoreGoodsListActivity activity;

    GoodsTagTabListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 标签页切换统计
        Map<String, String> map = new HashMap<String, String>();

        // The tab position indexes mTagsInfoList directly, so the tabs must be in the same order
        // as the loaded tags. The id is turned into text by joining it with an empty string.
        map.put("tagId", "" + activity.mTagsInfoList.getItems().get(tab.getPosition()).getId());

        EventReporter.getInstance().reportEventWithParams(activity, "social_shop_goodsList_tag_click", map);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
