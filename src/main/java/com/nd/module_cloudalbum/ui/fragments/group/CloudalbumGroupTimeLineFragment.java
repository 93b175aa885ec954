/*
 * Shows an owner's cloud album photos as a grouped time line in a RecyclerView, with
 * pull-to-refresh, paging on scroll, and a multi-select mode whose bottom popup downloads or
 * deletes the chosen photos. TimelinePresenter loads data and deletes or downloads photos, then
 * reports back through the TimelineView callbacks implemented here (showTimeline, hideLoading,
 * showDate, setLoadMoreEnabled, setEmptyVisible, showTotal). The shared timeLineItems object is
 * swapped for each presenter result and handed to TimeLineAdapter, whose footer state (0 idle with
 * more to load, 1 loading, 2 all loaded) gates paging. Selection state lives in the adapter, and
 * the click handlers read the static TimeLineAdapter.selectedPhotos. The host
 * CloudalbumGroupPageActivity supplies the select and cancel texts and the floating button that
 * this fragment toggles.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.TimelineView;
import com.nd.module_cloudalbum.ui.presenter.TimelinePresenter;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 云相册时间线界面
 */
public class CloudalbumGroupTimeLineFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, TimelineView.TimelineListener {

    /**
     * Albums of the owner, set from outside through setAlbumList or restored in onCreate; only
     * used to build the album map passed to the photo viewer.
     */
    public ArrayList<Album> albumList;
    public TimeLineAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TimelinePresenter presenter;
    private MaterialDialog progressDialog;
    /**
     * Current time line data, replaced by each showTimeline call; the scroll listener and
     * onPhotoClick iterate its groups, so showTimeline keeps its item list non-null.
     */
    private TimeLineItems timeLineItems;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout emptyRefreshLayout;
    /**
     * Gate for cancelSelection; it is set to true in onCreateView and never cleared in this class,
     * so cancelSelection acts after the view is created.
     */
    private boolean selectionMode;
    private PopupWindow operationPopup;
    private TextView downloadView;
    private TextView deleteView;
    private AlertDialog deleteDialog;
    /**
     * Ids handed over by the presenter through deletePhotos; this class stores them but does not
     * read them.
     */
    protected ArrayList<String> selectedPhotoIds;
    private View lineView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cloudalbum_fragment_time_line, null);
        // initViews must run before loadData, because loadData uses the refresh layout, adapter
        // and presenter that initViews creates.
        initViews(contentView);
        loadData();
        // Set after the first load is requested; cancelSelection checks this flag before doing
        // anything.
        selectionMode = true;
        return contentView;
    }

    private void initViews(View contentView) {
        // The presenter gets this fragment as its TimelineView, so its load, delete and download
        // results come back through the overridden callbacks below.
        presenter = new TimelinePresenter(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_timeline);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //设置数据
        timeLineItems = new TimeLineItems();
        // Start with an empty group list so the adapter and the scroll listener can read items
        // before the first page arrives.
        timeLineItems.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        //设置adapter
        adapter = new TimeLineAdapter(getActivity(), timeLineItems, new TimeLineAdapter.ChangeListener() {
            @Override
            public void onDataChanged() {
                // Called by the adapter whenever the selection changes: rewrites the "n selected"
                // text on the host bar and enables the popup buttons only while at least one photo
                // is selected.
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size()));
                }
                updateOperationButtons(!adapter.getSelectedPhotos().isEmpty());
            }
        }, ownerType);

        adapter.setSelectListener(new TimeLineAdapter.SelectionListener() {
            @Override
            public void onPhotoClick(ArrayList<PhotoExt> photoList, int position, int adapterPosition) {
                // Opens the photo viewer on a flat list of every loaded photo, so the position
                // inside one group must be turned into a position in that flat list.
                Intent intent = new Intent(getActivity(), CloudalbumScanPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", ownerType);
                ArrayList<PhotoExt> curPhotoList = new ArrayList<>();//图片列表
                int prePhotoCount = 0;//当前位置前照片数量
                // All groups are flattened in order; only groups whose index is below
                // adapterPosition add to prePhotoCount, which becomes the offset of the tapped
                // group.
                for (int i = 0; i < timeLineItems.getItems().size(); i++) {
                    ArrayList<PhotoExt> t_photoLis = timeLineItems.getItems().get(i).getPhotos();
                    curPhotoList.addAll(t_photoLis);
                    if (i < adapterPosition) {
                        prePhotoCount += t_photoLis.size();
                    }
                }
                // Example: groups holding 3, 5 and 2 photos, tap on the second photo (position 1)
                // of the group at adapterPosition 2 gives prePhotoCount 3 + 5 = 8 and flat index
                // 9.
                int curPhotoPostion = position + prePhotoCount;
                intent.putParcelableArrayListExtra("bundlekey_photoext_list", curPhotoList);
                intent.putExtra("bundlekey_photo_position", curPhotoPostion);
                //选中相册
                Album selectedAlbum = new Album();
                // Album map keyed by album id; it stays empty when albumList is null, and a
                // repeated id keeps the last album seen.
                HashMap<String, Album> t_Albums = new HashMap<>();

                if (albumList != null) {
                    for (Album t_iter : albumList) {
                        t_Albums.put(t_iter.getAlbumId(), t_iter);
                    }
                }
                // The viewer gets an Album that carries only the id of the album holding the
                // tapped photo, read from the flat list at the computed index.
                selectedAlbum.setAlbumId(curPhotoList.get(curPhotoPostion).getPhoto().getAlbumId());// 当前图片所在相册
                intent.putExtra("bundlekey_album", selectedAlbum);
                intent.putExtra("bundlekey_albummap", t_Albums);
                intent.putExtra("bundlekey_isfrom_timeline", true);
                // Started from the activity rather than the fragment, so the result with this
                // request code is delivered to the host activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1111);
            }
        });

        recyclerView.setAdapter(adapter);
        //滚动加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //未在加载且滑到底部、还有更多数据时，加载下一页
                if (adapter.getFooterState() == 0 &&
                        layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()
                        && dy > 0 && timeLineItems != null && timeLineItems.getCurTotal() < timeLineItems.getTotal()) {
                    // The footer is moved to 1 before the request so later onScrolled calls fail
                    // the state check and do not send the same page twice; showTimeline sets it
                    // back to 0 or 2.
                    adapter.setFooterState(1);
                    TimeLineItems.TimeLineItem t_item = timeLineItems.getItems().get(timeLineItems.getItems().size() - 1);
                    ArrayList<PhotoExt> t_dataList = t_item.getPhotos();
                    // The cursor for the next page is the id of the last photo in the last loaded
                    // group, and the page size is passed as the string "40".
                    String curCursor = t_dataList.get(t_dataList.size() - 1).getPhoto().getPhotoId();
                    presenter.loadTimeline(timeLineItems, curCursor, "40");
                }
            }
        });

        //操作条的按钮
        FragmentActivity activity = getActivity();
        // The host's select and cancel texts route to this fragment's onClick, which tells them
        // apart by view id.
        if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
            ((CloudalbumGroupPageActivity) activity).selectionText.setOnClickListener(this);
        }
        if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).cancelSelectionText != null) {
            ((CloudalbumGroupPageActivity) activity).cancelSelectionText.setOnClickListener(this);
        }

        lineView = contentView.findViewById(R.id.view_line);
        // Two refresh layouts share the same colours, offset and listener: this one wraps the
        // list, the other is shown alone when there are no photos; showTimeline switches between
        // them.
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srl_timeline);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        //无数据时显示refreshLayout
        emptyRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srl_timeline_emptyview);
        emptyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        emptyRefreshLayout.setOnRefreshListener(this);
        emptyRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        emptyRefreshLayout.setVisibility(View.GONE);
    }


    private void loadData() {
        // Shows the spinner right away; hideLoading, showTimeline or showDate stop it once the
        // presenter answers.
        refreshLayout.setRefreshing(true);
        adapter.setFooterState(0);
        // First page request: no previous data and no cursor, page size "40"; the album ids are
        // requested separately.
        presenter.loadTimeline(null, null, "40");
        presenter.loadAlbumIds();
    }

    /**
     * 设置选择模式
     *
     * @param isSelectMode 是否选择模式，true是
     */
    private void setSelectionMode(boolean isSelectMode) {
        // Changes nothing until initViews has created the adapter.
        if (adapter != null) {
            if (isSelectMode) {
                //修改操作条上的文字
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size()));
                }
                //显示底部操作Popup
                showOperationPopup();
            } else {
                //修改操作条上的文字
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setText(R.string.cloudalbum_select);
                }
                //隐藏底部操作Popup
                dismissOperationPopup();
            }
            // Edit mode is set last, after the host bar text and the popup have been updated.
            adapter.setEditMode(isSelectMode);
        }
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog() {
        // A new dialog is built on each call and stored in deleteDialog so the cancel and confirm
        // clicks in onClick can dismiss it.
        deleteDialog = new AlertDialog.Builder(getActivity(), R.style.CloudAlbumCustomDialog).create();
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window deleteDailogWindow = deleteDialog.getWindow();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        deleteDailogWindow.setContentView(R.layout.cloudalbum_dialog_deleteconfirm);
        //message
        ((TextView) deleteDailogWindow.findViewById(R.id.tv_deleteconfirm_tip)).setText(R.string.cloudalbum_sure_to_delete_photos);
        deleteDailogWindow.findViewById(R.id.tv_deleteconfirm_cancel).setOnClickListener(this);
        deleteDailogWindow.findViewById(R.id.tv_deleteconfirm_confirm).setOnClickListener(this);
    }

    /**
     * 取消选择
     */
    public void cancelSelection() {
        // Casts the host activity without a type check, so it requires the fragment to sit in
        // CloudalbumGroupPageActivity.
        if (selectionMode) {
            adapter.setEditMode(false);
            dismissOperationPopup();
            ((CloudalbumGroupPageActivity) getActivity()).selectionText.setText(R.string.cloudalbum_select);
            ((CloudalbumGroupPageActivity) getActivity()).setSelectionMode(false);
        }
    }


    @Override
    public void onRefresh() {
        if (refreshLayout != null && emptyRefreshLayout != null) {
            // Only one of the two layouts is visible at a time, so the spinner is shown on the one
            // the user pulled.
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setRefreshing(true);
            } else {
                emptyRefreshLayout.setRefreshing(true);
            }
            // A refresh leaves selection mode and resets paging before the first page is requested
            // again; unlike loadData, album ids are not reloaded.
            setSelectionMode(false);
            adapter.setFooterState(0);
            // The select button stays disabled until hideLoading or showTimeline enables it again
            // based on whether any photos came back.
            presenter.loadTimeline(null, null, "40");
            //刷新时，设置不可选择
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                ((CloudalbumGroupPageActivity) activity).selectionText.setEnabled(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter's onRefresh is called after the superclass has torn the fragment down.
            presenter.onRefresh();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from ownerUri and ownerType held by the base fragment, the same values passed to
        // the photo viewer.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    @Override
    public void showDate(String errorMessage) {
        // Presenter error path: shows the message and stops whichever spinner is running, leaving
        // the list as it was.
        ToastUtil.show(getActivity(), errorMessage);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void deletePhotos(ArrayList<String> ids) {
        // Only stores the ids; no request is sent from here.
        selectedPhotoIds = ids;
    }

    @Override
    public void setLoadMoreEnabled(boolean isSuccess) {
        // Presenter's download result: selection mode is closed first, then success or failure is
        // shown.
        setSelectionMode(false);
        if (isSuccess) {
            ToastUtil.show(getActivity(), R.string.cloudalbum_download_success);
        } else {
            ToastUtil.show(getActivity(), R.string.cloudalbum_download_photo_failed);
        }
    }

    @Override
    public void hideLoading() {
        // The progress dialog exists only after showTotal has been called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (emptyRefreshLayout.isRefreshing()) {
            emptyRefreshLayout.setRefreshing(false);
        }
        //设置选择按钮
        if (timeLineItems == null || timeLineItems.getItems() == null || timeLineItems.getItems().isEmpty()) {
            // The select button is enabled only when the loaded time line has at least one group.
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                ((CloudalbumGroupPageActivity) activity).selectionText.setEnabled(false);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                ((CloudalbumGroupPageActivity) activity).selectionText.setEnabled(true);
            }
        }
    }

    @Override
    public void setEmptyVisible(boolean isDeleteSuccess) {
        // Presenter's delete result: closes selection mode and reports the outcome; on success it
        // only posts the refresh event, it does not reload this list itself.
        setSelectionMode(false);
        if (isDeleteSuccess) {
            ToastUtil.show(getActivity(), R.string.cloudalbum_delete_success);
        } else {
            ToastUtil.show(getActivity(), R.string.cloudalbum_delete_photo_failed);
        }
        if (isDeleteSuccess) {
            EventBus.postEvent("action_refresh_main");//删除图片成功，通知主界面刷新数据
        }
    }

    @Override
    public void showTotal(int totalCount) {
        // A new non-cancelable, indeterminate dialog is built on each call, with totalCount passed
        // to the builder as its content; hideLoading dismisses it.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .cancelable(false)
                .content(totalCount)
                .build();
        progressDialog.show();
    }

    @Override
    public void showTimeline(TimeLineItems newTimeLineItems) {
        // A null result is treated like an empty time line.
        if (newTimeLineItems == null) {
            timeLineItems = new TimeLineItems();
        } else {
            timeLineItems = newTimeLineItems;
        }
        // With no groups the list area and divider are hidden and only the empty refresh layout
        // stays, so pull-to-refresh still works; the host leaves selection mode either way.
        if (timeLineItems.getItems() == null || timeLineItems.getItems().isEmpty()) {
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            //禁用编辑
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) activity).setSelectionMode(false);
                if (((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setEnabled(false);
                }
            }
        } else {
            emptyRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            //设置选择按钮
            FragmentActivity activity = getActivity();
            if (activity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) activity).setSelectionMode(false);
                if (((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setEnabled(true);
                }
            }
        }
        // Keeps the item list non-null for the adapter, the scroll listener and onPhotoClick.
        if (timeLineItems.getItems() == null) {
            timeLineItems.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        }
        adapter.setItems(timeLineItems);
        // 还有更多数据时可继续加载，否则显示已全部加载
        if (timeLineItems.getCurTotal() < timeLineItems.getTotal()) {
            // Example: total 100 with 40 loaded sets 0 so scrolling can fetch more; 100 of 100
            // sets 2 and paging stops.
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

    public void setAlbumList(ArrayList<Album> albumList) {
        // Replaces the stored list; it is read when a photo is opened and saved in
        // onSaveInstanceState.
        this.albumList = albumList;
    }

    /**
     * 显示时间线操作弹窗
     */
    public void showOperationPopup() {
        // The popup is built once and cached, so the delete visibility decided below is fixed by
        // the owner at first build.
        if (operationPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cloudalbum_layout_timelineoperation, null);
            downloadView = (TextView) contentView.findViewById(R.id.tv_timelineoperation_download);
            downloadView.setOnClickListener(this);
            deleteView = (TextView) contentView.findViewById(R.id.tv_timelineoperation_delete);
            deleteView.setOnClickListener(this);
            View deviderView = contentView.findViewById(R.id.view_timelineoperation_divider);
            View deleteArea = contentView.findViewById(R.id.ll_timelineoperation_delete);
            //仅仅自己和群可以删除图片
            if (UserUtils.isCurrentUser(ownerUri) || "OWNER_TYPE_GROUP".equals(ownerType)) {
                // The delete area and its divider show only when the owner uri is the current user
                // or the owner type is "OWNER_TYPE_GROUP"; download is always shown.
                deviderView.setVisibility(View.VISIBLE);
                deleteArea.setVisibility(View.VISIBLE);
            } else {//隐藏不显示
                deviderView.setVisibility(View.GONE);
                deleteArea.setVisibility(View.GONE);
            }
            operationPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Button state is refreshed on every show, since the selection may have changed since the
        // popup was last visible.
        updateOperationButtons(!adapter.getSelectedPhotos().isEmpty());
        // The overlay view in the host activity is made visible together with the popup and hidden
        // again in dismissOperationPopup.
        getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.VISIBLE);
        operationPopup.setAnimationStyle(R.style.popwin_anim_style);
        operationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom of the host's main layout, and the floating button is hidden
        // while the popup is up.
        operationPopup.showAtLocation((View) getActivity().findViewById(R.id.layout_timeline_main), Gravity.BOTTOM, 0, 0);
        setFabVisible(false);
    }

    public void setFabVisible(boolean isVisible) {
        Activity curActivity = getActivity();
        // Does nothing when detached or when the host is another activity, since the button is
        // looked up in the host layout.
        if (curActivity != null && curActivity instanceof CloudalbumGroupPageActivity) {
            if (isVisible) {
                curActivity.findViewById(R.id.fab_select_photo).setVisibility(View.VISIBLE);
            } else {
                curActivity.findViewById(R.id.fab_select_photo).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏时间线操作弹窗
     */
    public void dismissOperationPopup() {
        FragmentActivity curActivity = getActivity();
        // Does nothing when the fragment is detached.
        if (curActivity != null) {
            // The overlay is hidden only when the popup was actually showing; the host selection
            // reset and the floating button below run in every attached case.
            if (operationPopup != null && operationPopup.isShowing()) {
                operationPopup.dismiss();
                getActivity().findViewById(R.id.view_timeline_area).setVisibility(View.GONE);
            }
            if (curActivity instanceof CloudalbumGroupPageActivity) {
                ((CloudalbumGroupPageActivity) curActivity).setSelectionMode(false);
            }
            setFabVisible(true);
        }
    }

    /**
     * 更新操作按钮的状态
     *
     * @param enable 操作按钮是否可以点击
     */
    public void updateOperationButtons(boolean enable) {
        // A no-op until showOperationPopup has built the popup views.
        if (downloadView != null && deleteView != null) {
            Resources res = getResources();
            deleteView.setEnabled(enable);
            downloadView.setEnabled(enable);
            if (enable) {
                Drawable drawable = res.getDrawable(R.drawable.cloudalbum_icon_delete_pressed);
                // setCompoundDrawables draws with the drawable's current bounds, so each icon is
                // sized to its minimum size first or it would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                deleteView.setCompoundDrawables(drawable, null, null, null);
                drawable = res.getDrawable(R.drawable.cloudalbum_icon_download_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                downloadView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = res.getDrawable(R.drawable.cloudalbum_icon_delete_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                deleteView.setCompoundDrawables(drawable, null, null, null);
                drawable = res.getDrawable(R.drawable.cloudalbum_icon_download_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                downloadView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.tv_main_selection == viewId) {//选择按钮
            // Entering selection is allowed only while nothing is selected, so a second tap does
            // not reset an active selection.
            if (adapter != null && adapter.getSelectedPhotos().isEmpty()) {
                adapter.setEditMode(true);
                //通知activity进入选择模式
                FragmentActivity activity = getActivity();
                if (activity instanceof CloudalbumGroupPageActivity && ((CloudalbumGroupPageActivity) activity).selectionText != null) {
                    ((CloudalbumGroupPageActivity) activity).selectionText.setText(String.format(getActivity().getString(R.string.cloudalbum_timeline_selectedcount), adapter.getSelectedPhotos().size()));
                    ((CloudalbumGroupPageActivity) activity).setSelectionMode(true);
                }
                showOperationPopup();
            }
        } else if (R.id.tv_main_cancelselection == viewId) {
            if (adapter != null && adapter.isEditMode()) {
                cancelSelection();
            }
        } else if (R.id.tv_timelineoperation_download == viewId) {//下载图片
            // Both download and delete read the adapter's static selection list and do nothing
            // when it is null or empty.
            if (TimeLineAdapter.selectedPhotos != null && !TimeLineAdapter.selectedPhotos.isEmpty()) {
                PermissionUtil.requestPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The presenter is called only after write storage permission is granted;
                        // its result comes back through setLoadMoreEnabled.
                        presenter.downloadPhotos(TimeLineAdapter.selectedPhotos);
                    }
                });
            }
        } else if (R.id.tv_timelineoperation_delete == viewId) {//删除图片
            if (TimeLineAdapter.selectedPhotos != null && !TimeLineAdapter.selectedPhotos.isEmpty()) {
                showDeleteDialog();
            }
        } else if (R.id.tv_deleteconfirm_cancel == viewId) {//取消操作
            // Cancel only closes the confirm dialog; the selection is kept.
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } else if (R.id.tv_deleteconfirm_confirm == viewId) {//确认删除图片
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            // The delete request is sent even if the dialog was already closed; the outcome
            // returns through setEmptyVisible.
            presenter.deletePhotos(TimeLineAdapter.selectedPhotos);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<Album> t_albumList = savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist");
            if (t_albumList != null) {
                // Restores the album list saved in onSaveInstanceState, so opening a photo after
                // recreation still gets the album map.
                albumList = savedInstanceState.getParcelableArrayList("cloudalbum_key_instancestate_albumlist");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Owner type and uri are saved only when non-empty, and the album list only when set; the
        // list is read back in onCreate under the same key.
        if (!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        if (albumList != null) {
            outState.putParcelableArrayList("cloudalbum_key_instancestate_albumlist", albumList);
        }
        super.onSaveInstanceState(outState);
    }
}
