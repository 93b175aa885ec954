/*
 * Pages a ViewPager by goods tag: page n is a GoodsListFragment for the id of tag n and is titled
 * with that tag's name. As pages are instantiated, the tags the FragmentManager gave their
 * fragments are collected, so callers can later find a page's fragment or remove the old ones.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页按标签分页：每个标签一页商品列表。记下各页 Fragment 的 tag，以便重新加载时移除旧页。
 */
public class GoodsPagerAdapter extends FragmentPagerAdapter {

    private final List<GoodsTagInfo> tags;
    private final List<String> fragmentTags = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public GoodsPagerAdapter(FragmentManager fm, List<GoodsTagInfo> tags, Context context) {
        super(fm);
        this.fragmentManager = fm;
        // The caller's list is kept, not copied; null becomes an empty list, which means no pages.
        this.tags = tags == null ? new ArrayList<GoodsTagInfo>() : tags;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment for this position
        // yet.
        return GoodsListFragment.getInstance(tags.get(position).getId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call either reattaches the fragment already in the manager or adds the one
        // from getItem, so a tag is present in both cases; the contains check keeps each tag once.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment.getTag() != null && !fragmentTags.contains(fragment.getTag())) {
            fragmentTags.add(fragment.getTag());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getName();
    }

    /** A tab title view for a tab that has none yet. */
    public View createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** The tags of the page fragments made so far. */
    public List<String> getFragmentTags() {
        // Returns the live list, not a copy.
        return fragmentTags;
    }

    /** The page fragment at the position, or null when it has not been made yet. */
    public GoodsListFragment getFragment(int position) {
        for (String tag : fragmentTags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // FragmentPagerAdapter tags its fragments "android:switcher:<viewId>:<itemId>", and
            // the item id here is the position. So position 2 matches a tag ending in ":2", while
            // ":12" does not match.
            if (fragment instanceof GoodsListFragment && tag.endsWith(":" + getItemId(position))) {
                return (GoodsListFragment) fragment;
            }
        }
        return null;
    }
}
