/*
 * Hosts two child fragments, the group's albums and its member list, under a TabLayout, and
 * switches between them by hiding and showing them rather than recreating them. initFragments must
 * run before initTabs. It restores the selected position from saved state, fills the
 * position-to-fragment map and places that fragment in the container, and initTabs then marks the
 * matching tab as selected. Each child gets the container's owner uri and type when it is created.
 * The selected position is saved with the instance state, so a recreated container reopens the
 * same tab.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 班级小组成员
 *
 */
public class CloudalbumGroupMemberContainerFragment extends CloudalbumAbsFragment {

    /**
     * Indexed by tab position, so the order must match the keys 0 and 1 used in the fragments map
     * and in the showFragment calls.
     */
    private static final String[] fragmentTags = new String[]{
            "albumFrag",
            "memberFrag"
    };

    private TabLayout tabLayout;
    /**
     * Index into fragmentTags and the fragments map: 0 is the album tab and 1 the member tab.
     */
    private int currentPosition = 0;
    private ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();
    private CloudalbumGroupMemberAlbumFragment albumFragment;
    private CloudalbumGroupMemberListFragment memberFragment;
    private List<TabData> tabs = new ArrayList<>();

    private void showFragment(int newPosition) {
        if (newPosition == currentPosition) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is hidden, not removed, so its loaded list stays in place. The new one
        // is added the first time it is shown and only shown after that.
        ft.hide(fragments.get(currentPosition));
        Fragment frag = fragments.get(newPosition);
        if (frag.isAdded()) {
            ft.show(frag).commit();
        } else {
            ft.add(R.id.container, frag, fragmentTags[newPosition]).commit();
        }
        currentPosition = newPosition;
    }

    private void initFragments(Bundle savedInstanceState) {
        // The restored position is read before the replace below, so the fragment of the saved tab
        // is the one placed in the container.
        if (savedInstanceState != null && savedInstanceState.containsKey("bundlekey_position")) {
            currentPosition = savedInstanceState.getInt("bundlekey_position");
        }

        // The null checks keep one instance of each child across repeated onCreateView calls, so
        // switching back shows the existing fragment instead of a fresh one.
        if (albumFragment == null) {
            albumFragment = new CloudalbumGroupMemberAlbumFragment();
            albumFragment.setOwnerUri(ownerUri);
            albumFragment.setOwnerType(ownerType);
        }
        fragments.put(0, albumFragment);

        if (memberFragment == null) {
            memberFragment = new CloudalbumGroupMemberListFragment();
            memberFragment.setOwnerUri(ownerUri);
            memberFragment.setOwnerType(ownerType);
        }
        fragments.put(1, memberFragment);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragments.get(currentPosition), fragmentTags[currentPosition]).commit();
    }

    private void initTabs(View view) {
        tabs.clear();
        tabs.add(new TabData("tab_id_album", getString(R.string.cloudalbum_member_all_album)));
        tabs.add(new TabData("tab_id_member", getString(R.string.cloudalbum_members)));

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.removeAllTabs();
        Iterator<TabData> iter = tabs.iterator();
        while (iter.hasNext()) {
            TabData td = iter.next();
            TabLayout.Tab tab = tabLayout.newTab().setText(td.title);
            tab.setTag(td);
            // Selects only the tab whose index equals currentPosition. With currentPosition 1, the
            // first tab is added at count 0 and is not selected, and the second is added at count
            // 1 and is. The listener is attached afterwards, so this initial selection does not
            // call showFragment.
            tabLayout.addTab(tab, tabLayout.getTabCount() == currentPosition);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getTag() instanceof TabData) {
                    // Tabs are matched by their TabData id, not by their index; an unknown id does
                    // nothing.
                    String tabId = ((TabData)tab.getTag()).id;
                    if ("tab_id_album".equals(tabId)) {
                        showFragment(0);
                    } else if ("tab_id_member".equals(tabId)) {
                        showFragment(1);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_container, null);
        initFragments(savedInstanceState);

        initTabs(view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that initFragments reads back.
        outState.putInt("bundlekey_position", currentPosition);
        super.onSaveInstanceState(outState);
    }
}
