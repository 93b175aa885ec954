/*
 * Pages a caller-supplied list of AbsNoteTabFragment through a FragmentStatePagerAdapter, keeping
 * the list reference that it is given. Page titles come from each fragment's getTitle, and every
 * setPrimaryItem call tells the current page through onTabSelected.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.nd.ele.android.note.base.AbsNoteTabFragment;

import java.util.List;

public class MyAndAllViewPagerAdaptor extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<AbsNoteTabFragment> mFragments;

    /**
     * The list stays null here, so getCount returns 0 until setData is called.
     */
    public MyAndAllViewPagerAdaptor(FragmentManager fm) {
        super(fm);
    }

    public MyAndAllViewPagerAdaptor(FragmentManager fm, Context context, List<AbsNoteTabFragment> data) {
        super(fm);
        mContext = context;
        mFragments = data;
    }

    public void setData(List<AbsNoteTabFragment> data) {
        // Only the reference is replaced. The caller must notify the pager itself.
        mFragments = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or an out-of-range position. With two items, for example,
        // position 2 gives null.
        return mFragments != null && (position >= 0 && position <= getCount() - 1) ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position) == null ? "" : ((AbsNoteTabFragment) this.getItem(position)).getTitle(mContext);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        AbsNoteTabFragment baseFragment = (AbsNoteTabFragment) getItem(position);
        baseFragment.onTabSelected();
    }
}
