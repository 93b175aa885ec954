/*
 * Shows a group's albums in a two-column grid with pull-to-refresh and load-on-scroll, and leaves
 * all fetching to a PagedAlbumListPresenter reached through the AlbumSelectView callbacks.
 * onCreateView builds the views, creates the presenter and starts the first load with the refresh
 * spinner showing. The presenter answers through showAlbumsPaged, showAlbumError and
 * dismissProgress. The albums list is created once with the fragment; it is both the adapter's
 * data and the list passed to every presenter call, so the grid shows whatever that list holds at
 * the last notify. Upload and album-delete events on the EventBus trigger a full reload between
 * onViewCreated and onDestroy.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.presenter.PagedAlbumListPresenter;
import com.nd.module_cloudalbum.ui.callback.AlbumSelectView;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberAlbumListAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级小组成员
 *
 */
public class CloudalbumGroupMemberAlbumFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, AlbumSelectView.AlbumSelectListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private View emptyView;
    /**
     * Shared by the adapter and every presenter call, and never reassigned, so both always point
     * at the same list.
     */
    private List<Album> albums = new ArrayList<>();
    private GroupMemberAlbumListAdapter adapter;
    private GridSpacingItemDecoration spacingDecoration;
    /**
     * Typed as the callback interface, so the fragment only calls showAlbumList and
     * showSharedAlbums on it. It stays null until initViews runs, which is why loadAlbums checks
     * it.
     */
    private AlbumSelectView albumPresenter;

    private void initViews(View view) {
        FragmentActivity context = getActivity();
        Resources resources = getResources();

        emptyView = view.findViewById(R.id.empty_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        spacingDecoration = new GridSpacingItemDecoration(context, false);
        recyclerView.addItemDecoration(spacingDecoration);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        // Must be created before loadAlbums runs at the end of this method, otherwise the null
        // check there would skip the first load.
        albumPresenter = new PagedAlbumListPresenter(this);

        adapter = new GroupMemberAlbumListAdapter(context, albums);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = gridLayoutManager.getItemCount();
                int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                // Requests the next page once the last fully visible position reaches the final
                // index: with 10 items, position 9 gives 9 >= 9 and calls showSharedAlbums. The
                // child-count test matters for an empty grid, where the position is -1 and the
                // count minus one is also -1, so the comparison alone would pass.
                if (recyclerView.getChildCount() > 0 && lastVisibleItem >= totalItemCount - 1) {
                    albumPresenter.showSharedAlbums(albums);
                }
            }
        });
        adapter.setOnAlbumClickListener(new GroupMemberAlbumListAdapter.OnAlbumClickListener() {

            @Override
            public void onAlbumClick(View view, int position) {
                // The bounds and null checks keep a click from reading past the list if the list
                // changed after the item was bound.
                if (position >= 0 && position < albums.size()) {
                    if (albums.get(position) != null) {
                        Album album = albums.get(position);
                        String userId = album.getUserId();
                        if (album.getCategory() == 3) { // 头像类型相册
                            // Only the current user's own avatar album opens the portrait screen;
                            // someone else's avatar album and every other category open the photo
                            // list. All three intents carry the same owner, album and position
                            // extras and differ only in target activity and request code.
                            if (UserUtils.isCurrentUser(userId)) {
                                Intent intent = new Intent(getActivity(), CloudalbumPortraitActivity.class);
                                intent.putExtra("cloudalbum_key_owner_uri", userId);
                                intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                                intent.putExtra("album", album);
                                intent.putExtra("album_position", position);
                                startActivityForResult(intent, 16385);
                            } else {
                                Intent intent = new Intent(getActivity(), CloudalbumlPhotoListActivity.class);
                                intent.putExtra("cloudalbum_key_owner_uri", userId);
                                intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                                intent.putExtra("album", album);
                                intent.putExtra("album_position", position);
                                startActivityForResult(intent, 257);
                            }
                        } else { // 其他类型相册
                            Intent intent = new Intent(getActivity(), CloudalbumlPhotoListActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", userId);
                            intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                            intent.putExtra("album", album);
                            intent.putExtra("album_position", position);
                            startActivityForResult(intent, 257);
                        }
                    }
                }
            }
        });

        // setRefreshing does not call onRefresh, so the first load is started explicitly on the
        // next line, and dismissProgress turns the spinner off when the presenter reports back.
        swipeRefreshLayout.setRefreshing(true);
        loadAlbums();
    }

    public void loadAlbums() {
        if (albumPresenter != null) {
            albumPresenter.showAlbumList(albums);
        }
    }

    @Override
    public void showAlbumsPaged(List<Album> albums, boolean hasNew) {
        if (albums != null && !albums.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (hasNew && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from the ownerUri and ownerType that the container fragment copies in when it
        // creates this fragment.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showAlbumError(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void dismissProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Both events reload the whole list. Registration happens in onViewCreated and is undone in
     * onDestroy.
     */
    public void registerEvents() {
        String[] events = {"action_upload_photo_success", "action_delete_album"};
        EventBus.registerReceiver(albumEventReceiver, events);
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(albumEventReceiver);
    }

    /**
     * Kept in a field so the same instance can be passed to unregisterReceiver. The isDetached
     * check drops events that arrive after the fragment has left its activity.
     */
    private EventReceiver albumEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String event, Object param) {
            if (CloudalbumGroupMemberAlbumFragment.this == null || CloudalbumGroupMemberAlbumFragment.this.isDetached()) {
                return;
            }
            switch (event) {
                case "action_upload_photo_success":
                    loadAlbums();
                    break;
                case "action_delete_album":
                    loadAlbums();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_album, null);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    @Override
    public void onRefresh() {
        loadAlbums();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerEvents();
    }
}
