/*
 * Lists the members of the group identified by ownerUri, with pull-to-refresh, load-more on
 * scroll, and a tap that opens the tapped member's own albums. A GroupMemberPresenter, created in
 * onViewCreated, does the fetching and reports back through the GroupMemberView callbacks. Every
 * request passes the fragment's members list, which is also the adapter's data. The firstLoad flag
 * decides whether showLoading shows the full progress bar. The group id is parsed from ownerUri,
 * and a zero id skips all requests.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.presenter.GroupMemberPresenter;
import com.nd.module_cloudalbum.ui.callback.GroupMemberView;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberListAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级小组成员
 *
 */
public class CloudalbumGroupMemberListFragment
        extends CloudalbumAbsFragment
        implements SwipeRefreshLayout.OnRefreshListener, GroupMemberView.GroupMemberListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    protected GroupMemberListAdapter adapter;
    /**
     * Created in initViews and handed both to the adapter and to every presenter call; the
     * callbacks only notify the adapter about it.
     */
    protected List<GroupMember> members;
    private TextView emptyText;

    private ProgressBar progressBar;

    private GroupMemberView presenter;

    /**
     * Starts true and is only ever set false, by showGroupMembers with a non-empty list, by
     * showEmpty, or by onRefresh.
     */
    private boolean firstLoad = true;

    private void initViews(View view) {
        final Context context = getActivity();
        final Resources resources = context.getResources();

        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        members = new ArrayList<>();
        adapter = new GroupMemberListAdapter(context, members);
        adapter.setOnItemClickListener(new GroupMemberListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(GroupMemberListAdapter.ViewHolder holder, int position, Object data) {
                if (data instanceof GroupMember) {
                    GroupMember member = (GroupMember) data;
                    if (!TextUtils.isEmpty(member.getUid())) {
                        // Members with an empty uid are ignored, since there is no user to open.
                        CloudalbumMainActivity.startForClassmate(context, member.getUid(), "OWNER_TYPE_USER");
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Asks for more members once the last fully visible row is the final one: position
                // 19 of 20 items gives 19 >= 19. The child-count test keeps an empty list, where
                // both sides are -1, from triggering the request.
                if (recyclerView.getChildCount() > 0 && lastVisibleItem >= totalItemCount - 1) {
                    if (getGroupId() != 0) {
                        presenter.addMembers(members, getGroupId());
                    }
                }
            }
        });
    }

    /**
     * Long.parseLong throws NumberFormatException when ownerUri is null or not a decimal number,
     * so this fragment needs a numeric group id as its owner.
     */
    private long getGroupId() {
        return Long.parseLong(ownerUri);
    }

    private void loadMembers() {
        if (getGroupId() != 0) {
            presenter.showMembers(members, getGroupId());
        }
    }

    @Override
    public void showLoading() {
        // The full progress bar appears only for the first load; later loads rely on the swipe
        // spinner, so the bar is hidden.
        if (firstLoad) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupMembers(List<GroupMember> members, boolean hasNew) {
        // Stops the pull-to-refresh spinner whether or not new members arrived. The parameter
        // shadows the members field and must not be null, since isEmpty is called on it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (firstLoad && !members.isEmpty()) {
            firstLoad = false;
        }

        if (hasNew && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Ending the first-load state here keeps later loads from bringing the full progress bar
        // back.
        emptyText.setVisibility(View.VISIBLE);
        firstLoad = false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_list, null);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelSubscriptions();
        }

        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing firstLoad here means a pull-to-refresh never shows the full progress bar, only
        // the swipe spinner.
        if (firstLoad) {
            firstLoad = false;
        }
        loadMembers();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after initViews in onCreateView and before loadMembers, because loadMembers and
        // the scroll listener both call the presenter and would throw on a null one.
        presenter = new GroupMemberPresenter(this);

        loadMembers();
    }
}
