/*
 * Feeds an activity's detail pager with tab fragments and titles by delegating to an
 * IActPagerAdapter. When none is given, it falls back to ActNormalDetailTabActPager built with
 * null. Every page is made from the single ActivityModule passed in at construction. Because the
 * fallback is installed in the constructor, the delegate is never null afterwards.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.ui.adapter.interf.IActPagerAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

public class ActivityDetailTabPagerAdapter extends FragmentStatePagerAdapter {

    public static final int LOAD_DATA_DELAY_MILLIS = 200;

    private Context mContext;

    private ActivityModule mIActModule;

    private long mUid;

    private IActPagerAdapter mIActPagerAdapter;

    public ActivityDetailTabPagerAdapter(Context ctx, FragmentManager fm, ActivityModule activityModule, long uid, IActPagerAdapter iActPagerAdapter) {
        super(fm);
        mContext = ctx;
        mIActModule = activityModule;
        mUid = uid;
        mIActPagerAdapter = iActPagerAdapter;
        if(mIActPagerAdapter == null){
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The delegate builds the fragment for this position from the same module.
        return mIActPagerAdapter == null ? null : mIActPagerAdapter.getItem(position, mIActModule);
    }

    @Override
    public int getCount() {
        // The tab count comes from the delegate.
        return mIActPagerAdapter.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(mIActPagerAdapter == null){
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
        return mIActPagerAdapter.getPageTitle(mContext, position);
    }

}
