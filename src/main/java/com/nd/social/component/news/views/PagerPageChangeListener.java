/*
 * Keeps a NewsPagerView in step with its ViewPager. When a page is selected, the new index is
 * passed to the view's setCurrentItem with false. Scroll progress and scroll state changes are
 * ignored.
 */
package com.nd.social.component.news.views;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsPagerView view;

    PagerPageChangeListener(NewsPagerView pagerView) {
        super();
        this.view = pagerView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageSelected(int position) {
        // PagerTabSelectListener moves the ViewPager when a tab is tapped; this method carries
        // page changes back to the pager view.
        this.view.setCurrentItem(position, false);
    }
}
