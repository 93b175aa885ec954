/*
 * Feeds a ViewPager one fragment per WqTabItem, taking titles from each item's string resource and
 * page ids from each item's id. getItem looks in fragmentMap under the item's id and otherwise has
 * buildItem create the item's fragment class by reflection. Every method reads the shared tab
 * list, which may be null and is replaced through setTabItems.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面切换 Adapter
 */
public class WqPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<WqTabItem> mTabItems;

    private Map<Integer/** id */, Fragment> fragmentMap;


    public WqPagerAdapter(Context context, FragmentManager fm, List<WqTabItem> tabItems) {
        super(fm);
        mContext = context;
        mTabItems = tabItems;
        fragmentMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 获取对应item的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (mTabItems != null) {
            int resId = mTabItems.get(position).getTitleResId();
            return mContext.getString(resId);
        }

        return super.getPageTitle(position);
    }


    @Override
    public synchronized Fragment getItem(int position) {
        WqTabItem item = mTabItems.get(position);
        Fragment fragment = fragmentMap.get(item.getId());
        if (fragment == null) {
            fragment = buildItem(position);
        }

        return fragment;
    }

    private Fragment buildItem(int position) {
        WqTabItem item = mTabItems.get(position);

        try {
            // Needs a public no-argument constructor; if either caught exception occurs it is
            // logged and null is returned, which getItem then passes on.
            Fragment fragment = item.getFragmentClazz().newInstance();
            if (item.getArguments() != null) {
                // Writes into the item's own Bundle, which the fragment then receives, so the page
                // at position 2 gets "index" 2; items without arguments get no index.
                item.getArguments().putInt("index", position);
                fragment.setArguments(item.getArguments());
            }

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
        return mTabItems == null ? 0 : mTabItems.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so a tab keeps its fragment if
        // positions shift; position is used when the list is null.
        return mTabItems != null ? mTabItems.get(position).getId() : position;
    }


    public void setTabItems(List<WqTabItem> tabItems) {
        mTabItems = tabItems;
    }

}
