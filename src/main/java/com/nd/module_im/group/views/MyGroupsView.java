/*
 * Shows the user's groups in a pinned-header list. The groups are loaded through a
 * MyGroupsPresenterImpl, which hands the result back through setMyGroupsData. init inflates the
 * layout, wires the header, adapter, scroll and click listeners, and then starts loading at once.
 * Subclasses change the list by overriding createAdapter and getData. init runs inside the
 * constructor, so these overrides run before any field initialisers of the subclass.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupPinnedAdapter;
import com.nd.module_im.group.presenter2.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public class MyGroupsView extends LinearLayout implements IMyGroupsPresenter.IMyGroupsView {

    protected PinnedHeaderListView listView;
    protected IMyGroupsPresenter presenter;
    protected GroupPinnedAdapter adapter;

    /**
     * Null until setOnGroupItemClickListener is called; MyGroupsItemClickListener is given this
     * view rather than the listener itself.
     */
    protected GroupItemClickListener itemClickListener;

    public MyGroupsView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_my_groups_view, this);
        listView = (PinnedHeaderListView)findViewById(R.id.phlv_list_view);
        // Inflated with listView as parent only for layout params; it is not attached to the list
        // but handed to setPinnedHeaderView.
        View headerView = inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(headerView);

        presenter = new MyGroupsPresenterImpl(this);
        // Goes through the overridable hook before the colours are set, so a subclass adapter gets
        // the same header styling.
        adapter = createAdapter();
        adapter.setPinnedHeaderTextColor(this.getResources().getColor(R.color.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(this.getResources().getColor(R.color.common_window_background));
        listView.setAdapter(adapter);
        // The adapter is the list's scroll listener; setOnScrollListener below passes an extra
        // listener to the adapter instead of replacing it.
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new MyGroupsItemClickListener(this));

        // Loading starts in the constructor, so the list fills as soon as the presenter answers.
        getData();
    }

    protected GroupPinnedAdapter createAdapter() {
        return new GroupPinnedAdapter(true);
    }

    protected void getData() {
        presenter.getMyGroupsList();
    }

    @Override
    public void setMyGroupsData(List<Group> groups) {
        // Replaces the adapter's groups with the latest presenter result.
        adapter.setGroups(groups);
    }

    //重新加载
    public void reload() {
        getData();
    }

    public void setOnGroupItemClickListener(GroupItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Only clears the adapter's subscriptions; the adapter stays on the list and reload can still
     * be called.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.clearSubscriptions();
        }
    }


    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        if (adapter != null) {
            adapter.setOnScrollListener(onScrollListener);
        }
    }

    public interface GroupItemClickListener {
        void onItemClick(View view, Group group);
    }

}
