/*
 * Builds a vertical hall panel for one room type, with tabs above a pager. The constructor stores
 * the room type and callback, inflates the layout, then asks the subclass for a pager adapter and
 * links the tabs to the pager. Subclasses supply that adapter through createAdapter, which runs
 * during construction. At that point roomType and hallCallback are set, but subclass field
 * initializers have not run, so it may rely only on base fields. The pause, resume and loading
 * queries forward to the adapter and treat a missing one as idle.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.hall.callback.HallCallback;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatroomHallPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

@SuppressLint("ViewConstructor")
public abstract class ChatroomHallContentBaseView extends LinearLayout {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    protected ChatroomHallPagerAdapter adapter;

    protected ChatRoomType roomType;
    protected HallCallback hallCallback;

    /**
     * The fields must be assigned before initView and setupPager, because createAdapter reads
     * hallCallback while this base constructor is still running.
     */
    public ChatroomHallContentBaseView(@NonNull Context context, @NonNull ChatRoomType roomType, @NonNull HallCallback hallCallback) {
        super(context);
        this.roomType = roomType;
        this.hallCallback = hallCallback;

        initView();
        setupPager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_hall_content_view, this, true);

        AbsListView.LayoutParams filledLayoutParams;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // If no layout params have been set yet, the panel fills its parent in both directions;
        // existing params are cast to AbsListView.LayoutParams, so a parent supplying another
        // params type would make this cast throw.
        if (layoutParams == null) {
            filledLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            filledLayoutParams = (AbsListView.LayoutParams) layoutParams;
        }
        setLayoutParams(filledLayoutParams);
        setOrientation(VERTICAL);

        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    protected void setupPager() {
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        // Tabs are built from the pager's current adapter, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract ChatroomHallPagerAdapter createAdapter();

    public void pauseAdapter() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    public boolean isAdapterLoading() {
        // Returns false when no adapter exists, and likewise for the refreshing query below.
        return adapter != null && adapter.isLoading();
    }

    public boolean isAdapterRefreshing() {
        return adapter != null && adapter.isRefreshing();
    }

    public void resumeAdapter() {
        if (adapter != null) {
            adapter.resume();
        }
    }

}
