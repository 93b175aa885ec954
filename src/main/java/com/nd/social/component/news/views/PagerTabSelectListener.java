/*
 * Moves the ViewPager of a NewsPagerView to the tab index chosen in a NewsTabView. The resulting
 * page selection can then reach PagerPageChangeListener.
 */
package com.nd.social.component.news.views;

import com.nd.sdp.imapp.fix.Hack;

class PagerTabSelectListener implements NewsTabView.TabSelectedListener {
    final NewsPagerView pagerView;

    PagerTabSelectListener(NewsPagerView newsPagerView) {
        super();
        this.pagerView = newsPagerView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.social.component.news.views.NewsTabView$TabSelectedListener
    public void onTabSelected(int position) {
        this.pagerView.viewPager.setCurrentItem(position);
    }
}
