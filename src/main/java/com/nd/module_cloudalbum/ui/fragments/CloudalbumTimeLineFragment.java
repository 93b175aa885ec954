/*
 * Shows the owner's cloud album photos as a paged timeline in a RecyclerView and lets the user
 * select photos to download or delete. The TimeLinePresenter does the loading and the operations
 * and reports back through the TimelineListListener callbacks, which replace the shared
 * timeLineItems, update the adapter and stop the refresh spinners. Paging is driven from the
 * scroll listener through the adapter's footer state: 0 allows another request, 1 is set while a
 * page is loading, and 2 is set once curTotal has reached total. Selection mode ties together the
 * adapter's edit mode, a bottom popup with download and delete actions, and the host
 * CloudalbumMainActivity's selection label and add button. The album list survives recreation
 * through the saved instance state.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.TimelineListView;
import com.nd.module_cloudalbum.ui.presenter.TimeLinePresenter;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the swipe-refresh listener for both refresh layouts, as the click handler for the header
 * label, popup and confirm dialog, and as the view the presenter reports to.
 */
public class CloudalbumTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TimelineListView.TimelineListListener {
    private TimeLinePresenter presenter;
    private RecyclerView recyclerView;
    public TimeLineAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The one list the adapter, the scroll pager and the photo viewer all read; showTimelineItems
     * replaces it with each result from the presenter.
     */
    private TimeLineItems timeLineItems;
    private MaterialDialog loadingDialog;
    /**
     * Supplied through setAlbums or restored in onCreate; used only to build the album id map
     * passed to the photo viewer.
     */
    public ArrayList<Album> albums;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout emptyRefreshLayout;
    private View lineView;
    /**
     * Page size for every timeline request; sent to the presenter as a string.
     */
    private final static int pageSize = 40;

    private PopupWindow operationPopup;
    private TextView deleteText;
    private TextView downloadText;
    private AlertDialog deleteDialog;

    /**
     * Static, so it is shared by every instance; filled by removeTimelinePhotos with the path ids
     * the presenter passes in.
     */
    public static ArrayList<String> selectedPaths;

    public CloudalbumTimeLineFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only assigns when a list was saved, so an album list already set through setAlbums is
        // not replaced by null.
        if (savedInstanceState != null) {
            if (savedInstanceState.<Album>getParcelableArrayList("cloudalbum_key_instancestate_albumlist") != null) {
                albums = savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadFirstPage, which uses the refresh layout, adapter and
        // presenter that initViews creates.
        View view = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
        initViews(view);
        loadFirstPage();
        return view;
    }

    private void initViews(View view) {
        presenter = new TimeLinePresenter(CloudalbumTimeLineFragment.this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_timeline);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        timeLineItems = new TimeLineItems();
        timeLineItems.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        adapter = new TimeLineAdapter(getActivity(), timeLineItems, new TimeLineAdapter.ChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDataChanged() {
                // Runs whenever the adapter reports a change, so the "n selected" label and the
                // enabled state of the popup actions follow the current selection.
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).selectionText != null) {
                        ((CloudalbumMainActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string
                                .cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size()));
                    }
                }
                updateActionButtons(!adapter.getSelectedPhotos().isEmpty());
            }
        }, ownerType);
        adapter.setSelectListener(new TimeLineAdapter.SelectionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPhotoClick(ArrayList<PhotoExt> photos, int position, int pos) {
                Intent intent = new Intent(getActivity(), CloudalbumScanPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", ownerType);
                int newPos = 0;
                ArrayList<PhotoExt> photoList = new ArrayList<>();
                // Adds the sizes of every group before pos, then adds position: with group sizes
                // 3, 5 and 2, pos 1 and position 2 give 3 + 2 = 5, the third photo of the second
                // group.
                for (int i = 0; i < timeLineItems.getItems().size(); i++) {
                    ArrayList<PhotoExt> photoExts = timeLineItems.getItems().get(i).getPhotos();
                    photoList.addAll(photoExts);
                    if (i < pos) {
                        newPos += photoExts.size();
                    }
                }
                newPos += position;
                intent.putParcelableArrayListExtra("bundlekey_photoext_list", photoList);
                intent.putExtra("bundlekey_photo_position", newPos);
                // The album passed on carries only the clicked photo's album id; the full album
                // data goes in the id-keyed map built next, which stays empty when albums is null.
                Album album = new Album();
                Map<String, Album> albumMap = new HashMap<>();
                if (albums != null) {
                    for (Album items : albums) {
                        albumMap.put(items.getAlbumId(), items);
                    }
                }
                album.setAlbumId(photoList.get(newPos).getPhoto().getAlbumId());
                intent.putExtra("bundlekey_album", album);
                intent.putExtra("bundlekey_albummap", (Serializable) albumMap);
                intent.putExtra("bundlekey_isfrom_timeline", true);
                // Started from the activity rather than the fragment, so result code 1111 reaches
                // the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1111);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last item is visible while scrolling down
                if (adapter.getFooterState() == 0) {
                    // Fires only when scrolling down with the last adapter item visible and more
                    // photos remain on the server.
                    if (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition() && dy > 0) {
                        if (timeLineItems != null && timeLineItems.getCurTotal() < timeLineItems.getTotal()) {
                            adapter.setFooterState(1);
                            // The id of the last photo in the last loaded group is the cursor for
                            // the next page, and the current items are passed so the presenter can
                            // add to them.
                            ArrayList<PhotoExt> items = timeLineItems.getItems().get(timeLineItems.getItems().size() - 1).getPhotos();
                            PhotoExt item = items.get(items.size() - 1);
                            presenter.loadTimeLine(timeLineItems, item.getPhoto().getPhotoId(), Integer.toString(pageSize));
                        }
                    }
                }
            }
        });

        // Clicks on the host's selection label come to onClick in this fragment.
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).selectionText != null) {
                ((CloudalbumMainActivity) activity).selectionText.setOnClickListener(this);
            }
        }
        lineView = view.findViewById(R.id.view_line);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(CloudalbumTimeLineFragment.this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        // A second refresh layout holds the empty view; it starts hidden and showTimelineItems
        // switches between the two when the list empties or fills.
        emptyRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_timeline_emptyview);
        emptyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        emptyRefreshLayout.setOnRefreshListener(CloudalbumTimeLineFragment.this);
        emptyRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        emptyRefreshLayout.setVisibility(View.GONE);
    }

    private void loadFirstPage() {
        refreshLayout.setRefreshing(true);

        // Passing no items and no cursor requests the first page, as refresh and the reload after
        // delete also do; the album ids are requested in parallel.
        adapter.setFooterState(0);
        presenter.loadTimeLine(null, null, Integer.toString(pageSize));
        presenter.loadAlbumIds();
    }

    /**
     * Entering shows the selected count and the action popup; leaving resets the label to the
     * plain select text and dismisses the popup; in both cases the adapter's edit mode follows.
     */
    private void setSelectionMode(boolean bselect) {
        if (adapter != null) {
            if (bselect) {
                FragmentActivity activity = getActivity();
                if (adapter != null) {
                    if (activity instanceof CloudalbumMainActivity) {
                        if (((CloudalbumMainActivity) activity).selectionText != null) {
                            ((CloudalbumMainActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string
                                    .cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size
                                    ()));
                        }
                    }
                }
                showOperationPopup();
            } else {

                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).selectionText != null) {
                        ((CloudalbumMainActivity) activity).selectionText.setText(R.string.cloudalbum_select);
                    }
                }
                dismissOperationPopup();
            }
            adapter.setEditMode(bselect);
        }
    }

    private void showDeleteConfirmDialog() {
        // The dialog is shown before its window content is set, because AlertDialog builds its own
        // layout the first time it is shown and would otherwise replace the custom one.
        deleteDialog = new AlertDialog.Builder(getActivity(), R.style.CloudAlbumCustomDialog).create();
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);
        ((TextView) window.findViewById(R.id.tv_deleteconfirm_tip)).setText(R.string.cloudalbum_sure_to_delete_photos);
        // Both buttons go to this fragment's onClick, which dismisses the dialog and on confirm
        // starts the delete.
        window.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
    }

    @Override
    public void onRefresh3() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
        if (timeLineItems == null || timeLineItems.getItems() == null || timeLineItems.getItems().isEmpty()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                if (((CloudalbumMainActivity) activity).selectionText != null) {
                    ((CloudalbumMainActivity) activity).selectionText.setEnabled(false);
                }
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                if (((CloudalbumMainActivity) activity).selectionText != null) {
                    ((CloudalbumMainActivity) activity).selectionText.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void showTimelineCount(int count) {
        // Not cancelable, so it stays until onRefresh3 dismisses it.
        loadingDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .cancelable(false)
                .content(count)
                .build();
        loadingDialog.show();
    }

    @Override
    public void showTimelineItems(TimeLineItems timeLineItems) {
        // A null result is treated as an empty timeline, so the rest of the method never sees a
        // null container.
        if (timeLineItems == null) {
            this.timeLineItems = new TimeLineItems();
        } else {
            this.timeLineItems = timeLineItems;
        }
        // With no items the empty layout replaces the list and the separator line is hidden;
        // either way the host leaves selection mode, and its label is enabled only when there is
        // something to select.
        if (this.timeLineItems.getItems() == null || this.timeLineItems.getItems().isEmpty()) {
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                ((CloudalbumMainActivity) activity).setSelectionMode(false);
                if (((CloudalbumMainActivity) activity).selectionText != null) {
                    ((CloudalbumMainActivity) activity).selectionText.setEnabled(false);
                }
            }
        } else {
            emptyRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumMainActivity) {
                ((CloudalbumMainActivity) activity).setSelectionMode(false);
                if (((CloudalbumMainActivity) activity).selectionText != null) {
                    ((CloudalbumMainActivity) activity).selectionText.setEnabled(true);
                }
            }
        }
        // Ensures the adapter is given a non-null list even when the container came back without
        // one.
        if (this.timeLineItems.getItems() == null) {
            this.timeLineItems.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        }
        adapter.setItems(this.timeLineItems);
        // Footer state 0 lets the scroll listener fetch the next page; 2 marks that every photo
        // has been loaded.
        if (this.timeLineItems.getCurTotal() < this.timeLineItems.getTotal()) {
            adapter.setFooterState(0);
        } else {
            adapter.setFooterState(2);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    @Override
    public void setTimelineLoading(boolean nowloading) {

    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showTimelineDate(String error) {
        ToastUtil.showToast(getActivity(), error);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void removeTimelinePhotos(ArrayList<String> pathIds) {
        // Only stores the ids in the static field; the list itself is not changed here.
        selectedPaths = pathIds;
    }

    @Override
    public void setSelectMode(boolean success) {
        setSelectionMode(false);
        if (success) {
            ToastUtil.showToast(getActivity(), R.string.cloudalbum_download_success);
        } else {
            ToastUtil.showToast(getActivity(), R.string.cloudalbum_download_photo_failed);
        }
    }

    public void showOperationPopup() {
        // The popup is built once and reused; whether the delete row shows is decided by the owner
        // check at that time only.
        if (operationPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
            downloadText = (TextView) contentView.findViewById(R.id.tv_timelineoperation_download);
            downloadText.setOnClickListener(this);
            deleteText = (TextView) contentView.findViewById(R.id.tv_timelineoperation_delete);
            deleteText.setOnClickListener(this);
            View divider = contentView.findViewById(R.id.view_timelineoperation_divider);
            View deleteContainer = contentView.findViewById(R.id.ll_timelineoperation_delete);
            if (UserUtils.isCurrentUser(ownerUri)) {
                divider.setVisibility(View.VISIBLE);
                deleteContainer.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
                deleteContainer.setVisibility(View.GONE);
            }
            operationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Called after the lazy creation because updateActionButtons does nothing until the two
        // text views exist.
        updateActionButtons(!adapter.getSelectedPhotos().isEmpty());
        // Shows the activity's timeline area view while the popup is up; dismissOperationPopup
        // hides it again.
        getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);
        operationPopup.setAnimationStyle(R.style.popwin_anim_style);
        operationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        operationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The add-photo button is hidden while selecting; dismissOperationPopup shows it again
        // only for the album's own owner.
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).fabSelectPhoto != null) {
                ((CloudalbumMainActivity) activity).fabSelectPhoto.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEmptyState(boolean success) {
        setSelectionMode(false);
        if (success) {
            ToastUtil.showToast(getActivity(), R.string.cloudalbum_delete_success);
        } else {
            ToastUtil.showToast(getActivity(), R.string.cloudalbum_delete_photo_failed);
        }
        adapter.setFooterState(1);
        presenter.loadTimeLine(null, null, Integer.toString(pageSize));
    }

    public void dismissOperationPopup() {
        FragmentActivity activity = getActivity();
        // Returns early when the fragment is detached, since every step below needs the activity.
        if (activity == null) {
            return;
        }
        // The area view is hidden only when a showing popup was actually dismissed.
        if (operationPopup != null && operationPopup.isShowing()) {
            operationPopup.dismiss();
            getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
        }
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).fabSelectPhoto != null) {
                if (UserUtils.isCurrentUser(ownerUri)) {
                    ((CloudalbumMainActivity) activity).fabSelectPhoto.setVisibility(View.VISIBLE);
                }
            }
            ((CloudalbumMainActivity) activity).setSelectionMode(false);
        }
    }

    public void updateActionButtons(boolean enable) {
        // Does nothing until showOperationPopup has created the popup's text views.
        if (downloadText == null || deleteText == null) {
            return;
        }
        Resources resources = getResources();
        deleteText.setEnabled(enable);
        downloadText.setEnabled(enable);

        Drawable drawable;
        if (enable) {
            drawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // bounds of its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            deleteText.setCompoundDrawables(drawable, null, null, null);

            drawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            downloadText.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = resources.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            deleteText.setCompoundDrawables(drawable, null, null, null);

            drawable = resources.getDrawable(R.drawable.cloudalbum_icon_download_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            downloadText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        //1.头部布局
        if (R.id.tv_main_selection == id) {
            // Enters selection mode only when nothing is selected yet; with photos already
            // selected the click does nothing.
            if (adapter != null && adapter.getSelectedPhotos().isEmpty()) {
                adapter.setEditMode(true);
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumMainActivity) {
                    if (((CloudalbumMainActivity) activity).selectionText != null) {
                        ((CloudalbumMainActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string
                                .cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size()));
                        ((CloudalbumMainActivity) activity).setSelectionMode(true);
                    }
                }
                showOperationPopup();
            }
        }

        //2.底部布局
        else if (R.id.tv_timelineoperation_download == id) {
            // Reads the adapter's static selection; the download starts only after write access to
            // external storage is granted.
            if (TimeLineAdapter.selectedPhotos != null && !TimeLineAdapter.selectedPhotos.isEmpty()) { //下载图片
                PermissionUtil.requestPermission(getContext(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onGranted() {
                        presenter.downloadPhotos(TimeLineAdapter.selectedPhotos);
                    }
                });
            }
        } else if (R.id.tv_timelineoperation_delete == id) {
            // Deletion goes through the confirm dialog; the actual call is made in the confirm
            // branch below.
            if (TimeLineAdapter.selectedPhotos != null && !TimeLineAdapter.selectedPhotos.isEmpty()) { //删除图片
                showDeleteConfirmDialog();
            }
        }

        //3.删除确认框
        else if (R.id.tv_deleteconfirm_cancel == id) { //删除图片-取消
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } else if (R.id.tv_deleteconfirm_confirm == id) {  //删除图片-确认
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            // Uses the adapter's static selection; the result comes back through setEmptyState.
            presenter.deletePhotos(TimeLineAdapter.selectedPhotos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (refreshLayout == null || emptyRefreshLayout == null) {
            return;
        }
        // Shows the spinner on whichever layout is visible, the list or the empty view.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setRefreshing(true);
        } else {
            emptyRefreshLayout.setRefreshing(true);
        }
        // Leaves selection mode and reopens paging before reloading the first page.
        setSelectionMode(false);
        adapter.setFooterState(0);
        presenter.loadTimeLine(null, null, Integer.toString(pageSize));

        // The selection label stays disabled until the new result arrives and showTimelineItems or
        // onRefresh3 enables it again.
        FragmentActivity activity = getActivity();
        if (activity instanceof CloudalbumMainActivity) {
            if (((CloudalbumMainActivity) activity).selectionText != null) {
                ((CloudalbumMainActivity) activity).selectionText.setEnabled(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when present; onCreate reads it back under the same key.
        if (albums != null) {
            outState.putParcelableArrayList("cloudalbum_key_instancestate_albumlist", albums);
        }
        super.onSaveInstanceState(outState);
    }
}
