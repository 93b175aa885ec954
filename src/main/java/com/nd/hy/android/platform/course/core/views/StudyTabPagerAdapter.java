/*
 * Feeds a ViewPager with one fragment per StudyTabItem. Each tab supplies its title from a string
 * resource, its fragment from a class created reflectively with the tab's arguments, and its item
 * id. getItemPosition reports every page as changed, and a private helper can remove a fragment by
 * the tag FragmentPagerAdapter gives it.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class StudyTabPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    FragmentManager mFragmentManager;

    /**
     * 子tab
     */
    List<StudyTabItem> mTabItems;


    public StudyTabPagerAdapter(Context ctx, FragmentManager fm, List<StudyTabItem> tabItems) {
        super(fm);
        mContext = ctx;
        mTabItems = tabItems;
        mFragmentManager = fm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab's title resource id must name a string, or getString throws
        // Resources.NotFoundException.
        int resId =  mTabItems.get(position).getTitleResId();

        return mContext.getString(resId);
    }

    @Override
    public Fragment getItem(int i) {
        return buildItem(i);
    }

    /***
     * 构建Item，Item根据position位置及传入的StudyTabItem构建对应的Fragment
     *
     * @param index item position
     * @return Fragment 若以实例化失败，返回null
     */
    private Fragment buildItem(int index) {

        StudyTabItem tabItem = mTabItems.get(index);

        try {
            // newInstance needs an accessible no-argument constructor; if instantiation fails, the
            // stack trace is printed and null is returned.
            Fragment fragment = tabItem.getFragmentClazz().newInstance();
            // Arguments are set only when present, so a tab without arguments yields a fragment
            // with none.
            if (tabItem.getArguments() != null)
                fragment.setArguments(tabItem.getArguments());

            return fragment;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public int getCount() {
        return mTabItems.size();
    }


    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id, so tab ids need to be
        // distinct, or two pages share one fragment.
        return mTabItems.get(position).getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


    public View getTabView(){
        View tabView =  LayoutInflater.from(mContext).inflate(R.layout.ele_cs_custom_tab, null);
        return  tabView;
    }

    private void removeFragment(ViewGroup container, int position) {
        // Do we already have this fragment?
        String name = getFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentTransaction mCurTransaction = mFragmentManager.beginTransaction();
            mCurTransaction.remove(fragment);
            // commitAllowingStateLoss lets the removal run even after state is saved, and
            // executePendingTransactions applies it at once so a following lookup no longer finds
            // the fragment.
            mCurTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * 与FragmentPagerAdapter生成的Fragment tag格式一致
     */
    private String getFragmentName(int viewId, int index) {
        // For container id 100 and index 2 this gives "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page; a
        // fragment whose tag still matches is reattached rather than rebuilt by getItem.
        return POSITION_NONE;
    }

    public List<StudyTabItem> getTabItems() {
        return mTabItems;
    }
}
