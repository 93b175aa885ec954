/*
 * Pager adapter over a fixed array of views given at construction, with optional page titles.
 * instantiateItem adds the view at a position to the container and returns that same view as the
 * page key. That makes isViewFromObject an identity check and lets destroyItem remove the same
 * view.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class ViewPagerAdapter extends PagerAdapter {
    private View[] views;
    private String[] titles;

    public ViewPagerAdapter(View... views) {
        this.views = views;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTitles(String... titles) {
        this.titles = titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view object is reused for its page, so it must not already have a parent when
        // added.
        View v =views[position];
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence title = "";
        // Missing or too few titles give an empty title; e.g. with 2 titles, position 2 returns
        // "".
        if (position >= 0 && titles != null && position < titles.length) {
            title = titles[position];
        }

        return title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View v = views[position];
        container.removeView(v);
    }
}
