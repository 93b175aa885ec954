package com.nd.android.im.chatroom_ui.view.adapter.hall;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tabs of a chat room hall, one room list each. pause/resume stop and restart the tabs'
 * loading while the hall is hidden.
 */
public abstract class ChatroomHallPagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter calls getItem only for a position the fragment manager holds no
     * fragment for.
     */
    public ChatroomHallPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract void pause();

    public abstract void resume();

    /** Whether a tab is loading a further page. */
    public abstract boolean isLoading();

    /** Whether a tab is reloading its rooms. */
    public abstract boolean isRefreshing();
}
