/*
 * Supplies the anonymous hall's two tabs, hot and new, each an AnonymousRoomListFragment for one
 * category in CATEGORIES. instantiateItem records each live fragment in fragments by position, so
 * that pause, resume and the loading checks can reach it. New and restored fragments both receive
 * the hall callback. pause only sets a flag, and the next resume reloads each attached tab that
 * isn't already loading.
 */
package com.nd.android.im.chatroom_ui.view.adapter.hall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.callback.HallCallback;
import com.nd.android.im.chatroom_ui.view.fragment.roomlist.AnonymousRoomListFragment;
import com.nd.android.im.chatroom_ui.view.fragment.roomlist.BaseRoomListFragment;

/**
 * The anonymous hall's two tabs: the hot rooms and the newest rooms.
 */
public class ChatroomHotNewPagerAdapter extends ChatroomHallPagerAdapter {

    /**
     * This sets the tab order: position 0 is hot and position 1 is new. The count and titles
     * follow this array.
     */
    private static final ChatRoomCategory[] CATEGORIES = {ChatRoomCategory.HOT, ChatRoomCategory.NEW};

    private final Context context;
    private final HallCallback hallCallback;
    /**
     * Filled only in instantiateItem; a slot stays null until that tab has been created.
     */
    private final BaseRoomListFragment[] fragments = new BaseRoomListFragment[CATEGORIES.length];
    private boolean paused;

    public ChatroomHotNewPagerAdapter(Context context, FragmentManager fm, HallCallback hallCallback) {
        super(fm);
        this.context = context;
        this.hallCallback = hallCallback;
    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this only when the fragment manager holds no fragment for this
        // position.
        BaseRoomListFragment fragment = AnonymousRoomListFragment.newInstance(CATEGORIES[position]);
        fragment.setHallListener(hallCallback);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment restored by the fragment manager comes back here instead of from getItem.
        BaseRoomListFragment fragment = (BaseRoomListFragment) super.instantiateItem(container, position);
        fragment.setHallListener(hallCallback);
        // The fragment is stored here rather than in getItem because both new and restored
        // fragments pass through this method.
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return CATEGORIES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(CATEGORIES[position] == ChatRoomCategory.HOT
                ? R.string.chatroom_hall_tab_hot : R.string.chatroom_hall_tab_new);
    }

    @Override
    public void pause() {
        paused = true;
    }

    /** Back in the hall (for example after creating or leaving a room): the tabs reload. */
    @Override
    public void resume() {
        // A resume without a prior pause reloads nothing.
        if (!paused) {
            return;
        }
        paused = false;
        for (BaseRoomListFragment fragment : fragments) {
            // Skips tabs that are not yet created, not attached, or already loading, so a load in
            // progress isn't started twice.
            if (fragment != null && fragment.isAdded() && !fragment.isLoading()) {
                fragment.loadData();
            }
        }
    }

    @Override
    public boolean isLoading() {
        // Gives the same answer as isRefreshing: true while any tab is loading.
        return isRefreshing();
    }

    @Override
    public boolean isRefreshing() {
        for (BaseRoomListFragment fragment : fragments) {
            if (fragment != null && fragment.isLoading()) {
                return true;
            }
        }
        return false;
    }
}
