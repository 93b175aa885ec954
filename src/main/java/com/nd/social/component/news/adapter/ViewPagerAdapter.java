/*
 * Supplies a ViewPager with a caller-provided list of ready-made views, one page per list entry.
 * Each page view is itself the key object: it is added to the pager when instantiated and removed
 * when destroyed. Replacing the list through setPages notifies the pager of the change.
 */
package com.nd.social.component.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{
    //界面列表
    private List<View> pages;

    public ViewPagerAdapter() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(pages.get(position));
        // The returned view is the key that isViewFromObject later compares against.
        return pages.get(position);
    }

    /**
     * 设置新的子页面
     */
    public void setPages(List<View> pages) {
        // The list is stored by reference, so later changes the caller makes to it are reported
        // only if setPages or notifyDataSetChanged is called again.
        this.pages = pages;

        notifyDataSetChanged();
    }

    public View getPage(int position) {
        // Returns null for a null list or for a position at or past the end.
        return pages != null && position < pages.size() ? pages.get(position) : null;
    }

    /** 第 position 页，同 getPage */
    public View getItemAt(int position) {
        return getPage(position);
    }
}
