package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.brary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the train intro screen (intro, course catalog, exam list). Each page's fragment is
 * created from its TrainTabItem and kept, so it can be found again by the tab's title.
 */
public class EleEtcTrainIntroViewPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final ViewPager mViewPager;
    private final List<TrainTabItem> mItems = new ArrayList<>();

    public EleEtcTrainIntroViewPagerAdapter(Context context, FragmentManager fm, ViewPager viewPager,
                                            List<TrainTabItem> items) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
        mViewPager = viewPager;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setData(List<TrainTabItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TrainTabItem item = mItems.get(position);
        // A new fragment is built on each call. FragmentPagerAdapter calls this only when no
        // fragment with the item's tag exists yet.
        return Fragment.instantiate(mContext, item.getFragmentClass().getName(), item.getArguments());
    }

    /**
     * Items are told apart by their title, so a reordered list (RTL) keeps each fragment.
     */
    @Override
    public long getItemId(int position) {
        return mItems.get(position).getTitleRes();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes setData re-place every page. Fragments that are kept are found again
        // through their id-based tag.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mItems.get(position).getTitleRes());
    }

    public View getTabView(int position) {
        // Inflated with a null root, so the layout params of the XML root are not applied.
        return LayoutInflater.from(mContext).inflate(R.layout.ele_etc_train_intro_tab_item, null);
    }

    public int getFragmentPosition(int titleRes) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getTitleRes() == titleRes) {
                return i;
            }
        }
        // -1 when no tab has this title.
        return -1;
    }

    /**
     * @return the fragment shown for the tab with this title, or null when it is not created yet
     */
    public Object getFragment(int titleRes) {
        int position = getFragmentPosition(titleRes);
        if (position < 0 || mViewPager == null) {
            return null;
        }
        // The tag repeats the name FragmentPagerAdapter gives its fragments, built from the pager
        // id and getItemId. It has to change whenever getItemId does.
        String tag = "android:switcher:" + mViewPager.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // instantiateItem only starts a transaction; finishUpdate commits it, so the fragment
            // exists when this returns.
            fragment = (Fragment) instantiateItem(mViewPager, position);
            finishUpdate(mViewPager);
        }
        return fragment;
    }
}
