/*
 * Hosts two child fragments, an album list and a timeline, under a two-tab TabLayout, and starts
 * photo uploads from a floating button. onCreateView registers an event-bus receiver, builds the
 * button and tabs, then creates the children and shows the current tab, which is restored from
 * saved state. Tab clicks go through selectAlbumTab or selectTimeLineTab, which update the hosting
 * CloudalbumGroupPageActivity and then hide or show children in switchTab. Picked photos return in
 * onActivityResult: one path opens the upload activity, several go to MultiUploadPresenter, whose
 * listener callbacks and bus events drive the progress dialog and refreshes.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.DataAnalytics;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.callback.AlbumUploadView;
import com.nd.module_cloudalbum.ui.presenter.MultiUploadPresenter;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群相册容器页面
 */
public class CloudalbumGroupContainerFragment extends CloudalbumAbsFragment implements View.OnClickListener, AlbumUploadView.AlbumUploadListener {
    //上传请求
    private final int pickRequestCode = 19;
    //上传对话框
    private MaterialDialog progressDialog;

    //fragment tag
    private static final String[] fragmentTags = new String[]{"albumFrag", "timeLineFrag"};
    /**
     * Child fragments keyed by tab index; each key is also the position of the matching tag in
     * fragmentTags, so both must stay in step.
     */
    private final ArrayMap<Integer, Fragment> fragments = new ArrayMap<Integer, Fragment>();
    //当前tab
    private int currentTab = 0;
    /**
     * Hard-coded 0 and 1 in selectAlbumTab and selectTimeLineTab must equal these indices.
     */
    private final int albumTabIndex = 0;
    private final int timeLineTabIndex = 1;
    //fab 上传按钮
    private ImageView fabSelectPhoto;
    //上传帮助类
    private MultiUploadPresenter uploadHelper;
    //tab
    private TabLayout tabLayout;
    /**
     * Rebuilt by initTabs; the order here is the order the tabs appear, so the album tab is at
     * position 0 and the timeline tab at position 1.
     */
    private final List<TabData> tabDataList = new ArrayList<>();
    //是否在时光轴页
    private boolean timeLineSelected;
    //相册列表
    private CloudalbumGroupMainAlbumFragment albumFragment = null;
    //时光轴
    private CloudalbumGroupTimeLineFragment timeLineFragment = null;

    /**
     * 添加，显示fragment
     */
    private void setupFragments(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        //数据恢复
        if (savedInstanceState != null && savedInstanceState.containsKey("bundlekey_position")) {
            // The only writer is onSaveInstanceState, so the value is a tab index that was current
            // before recreation.
            currentTab = savedInstanceState.getInt("bundlekey_position");
        }

        // The fields persist on this instance across repeated onCreateView calls, so existing
        // children are reused instead of recreated.
        if (albumFragment == null) {
            albumFragment = new CloudalbumGroupMainAlbumFragment();
            albumFragment.setOwnerUri(ownerUri);
            albumFragment.setOwnerType(ownerType);
        }
        fragments.put(albumTabIndex, albumFragment);

        if (timeLineFragment == null) {
            timeLineFragment = new CloudalbumGroupTimeLineFragment();
            timeLineFragment.setOwnerUri(ownerUri);
            timeLineFragment.setOwnerType(ownerType);
        }
        fragments.put(timeLineTabIndex, timeLineFragment);

        // Only the current tab's fragment is placed in the container here; the other is added
        // later by switchTab the first time its tab is chosen.
        fm.beginTransaction()
                .replace(R.id.container, fragments.get(currentTab), fragmentTags[currentTab])
                .commit();
        if (timeLineTabIndex == currentTab) {
            // tabLayout must already exist, which is why onCreateView calls initViews before this
            // method. Selecting the tab also fires the listener from initTabs; its switchTab(1)
            // does nothing because currentTab is already 1.
            tabLayout.getTabAt(timeLineTabIndex).select();
            setTimeLineSelected(true);
            updateActivityState(false);
        }
        // The presenter reports back through this fragment's AlbumUploadListener methods.
        uploadHelper = new MultiUploadPresenter(this);
    }

    /**
     * 初始化view
     *
     * @param view 根view
     */
    private void initViews(View view) {
        fabSelectPhoto = (ImageView) view.findViewById(R.id.fab_select_photo);
        // Binding the button before the tabs are built does not matter for order; only the tabs
        // are needed by setupFragments.
        bindFabClick();
        initTabs(view);
    }

    /**
     * 更新上层页面的状态 仅用于群相册跳转的时光轴
     *
     * @param selectionMode　是否是在选择模式
     */
    private void updateActivityState(boolean selectionMode) {
        //直接根据是否是群相册跳转的页面来判断
        if (getActivity() instanceof CloudalbumGroupPageActivity) {
            ((CloudalbumGroupPageActivity) getActivity()).setSelectionMode(selectionMode);
        }
    }

    /**
     * 切换tab
     */
    private void switchTab(int selectPos) {
        // Re-selecting the current tab is a no-op. Example: going from 0 to 1 the first time hides
        // the album fragment and adds the timeline with tag "timeLineFrag"; later switches only
        // hide and show.
        if (selectPos != currentTab) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragments.get(currentTab));
            Fragment toShowFrag = fragments.get(selectPos);
            if (toShowFrag.isAdded()) {
                ft.show(toShowFrag).commit();
            } else {
                ft.add(R.id.container, toShowFrag, fragmentTags[selectPos]).commit();
            }
            // Updated after the transaction is queued so the next switch hides the fragment just
            // shown.
            currentTab = selectPos;
        }
    }

    /**
     * 初始化tabs
     */
    private void initTabs(View view) {
        // Cleared first so a second view creation does not duplicate the entries.
        tabDataList.clear();
        tabDataList.add(new TabData("tab_id_album", getResources().getString(R.string.cloudalbum_album)));
        tabDataList.add(new TabData("tab_id_timeline", getResources().getString(R.string.cloudalbum_timeline)));

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        Iterator<TabData> iter = tabDataList.iterator();
        // Removes tabs left from an earlier view before adding fresh ones.
        tabLayout.removeAllTabs();
        while (iter.hasNext()) {
            TabData data = iter.next();
            TabLayout.Tab tab = tabLayout.newTab().setText(data.title);
            // The TabData tag lets the listener pick the action by id rather than by position.
            tab.setTag(data);
            tabLayout.addTab(tab);
        }

        // Installed after the tabs are added, so adding them does not trigger tab switches;
        // unselect and reselect are ignored.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getTag() instanceof TabData) {
                    TabData data = (TabData) tab.getTag();
                    String tabId = data.id;
                    if ("tab_id_album".equals(tabId)) {
                        selectAlbumTab();
                    } else if ("tab_id_timeline".equals(tabId)) {
                        selectTimeLineTab();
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

    /**
     * 显示对话框
     */
    private void showProgress(String content) {
        // The dialog is built once and reused, only its text changing; it is not cancelable, so it
        // stays until dismissProgress runs.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .cancelable(false)
                    .content(content)
                    .build();
        } else {
            progressDialog.setContent(content);
        }
        progressDialog.show();
    }

    /**
     * 根据选择的tab 显隐全选按钮
     */
    private void setTimeLineSelected(boolean selected) {
        // Outside CloudalbumGroupPageActivity only the local flag changes.
        if (getActivity() instanceof CloudalbumGroupPageActivity) {
            ((CloudalbumGroupPageActivity) getActivity()).setSelectAllVisible(selected);
        }
        timeLineSelected = selected;
    }

    /**
     * 点击相册Tab后的操作
     */
    private void selectAlbumTab() {
        // Clears the activity's select-all state before switching, and closes any timeline
        // operation popup left open.
        setTimeLineSelected(false);
        switchTab(0);
        if (timeLineFragment != null) {
            timeLineFragment.dismissOperationPopup();
        }
    }

    /**
     * 点击时光轴Tab后的操作
     */
    private void selectTimeLineTab() {
        setTimeLineSelected(true);
        switchTab(1);

        //时光轴的相册列表为空时，把相册列表传进去
        if (timeLineFragment != null) {
            // Hands the album list over only when the timeline has none yet, so a list it already
            // holds is kept.
            if (timeLineFragment.albumList == null) {
                if (albumFragment != null) {
                    timeLineFragment.setAlbumList(albumFragment.getAlbums());
                }
            }
        }

        // Restores the timeline's edit state on return: in edit mode the popup and the activity's
        // selection mode come back, otherwise both are cleared.
        if (timeLineFragment != null && timeLineFragment.adapter != null) {
            if (timeLineFragment.adapter.isEditMode()) {
                timeLineFragment.showOperationPopup();
                updateActivityState(true);
            } else {
                timeLineFragment.dismissOperationPopup();
                updateActivityState(false);
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindFabClick() {
        fabSelectPhoto.setOnClickListener(this);
    }

    /**
     * 申请存储权限，并启动选择器
     */
    private void requestStoragePermission() {
        // The picker starts only from the granted callback; nothing here runs when permission is
        // not granted.
        PermissionUtil.requestPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                startPhotoPicker();
            }
        });
    }

    private void refreshAlbum() {
        if (albumFragment != null) {
            albumFragment.onRefresh();
        }
    }

    private void refreshTimeLine() {
        if (timeLineFragment != null) {
            timeLineFragment.onRefresh();
        }
    }

    private void startPhotoPicker() {
        // Allows up to 100 images with the camera option and no video; results return to
        // onActivityResult under pickRequestCode.
        PhotoPickerActivity.startWithConfig(this, pickRequestCode, new PickerConfig.Builder()
                .setMaxCount(100)
                .setNeedOriginal(false)
                .setShowCamera(true)
                .setVideo(false)
                .setDoneTextRes(R.string.cloudalbum_select)
                .build()
        );
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUploadProgress(int count) {
        // Starts the counter at zero; for count 5 the text carries "(0/5)". Later bus events
        // replace it with a file path.
        showProgress(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), "(" + 0 + "/" + count + ")"));
    }

    @Override
    public void showUploadFailures(int total, ArrayList<String> failures) {
        // Refreshes only when at least one photo succeeded: total 5 with 2 failures refreshes and
        // reports 3 done and 2 failed; 5 failures skip the refresh but still show the toast.
        if (failures.size() < total) {
            refreshAlbum();
            refreshTimeLine();
        }
        Toast.makeText(getActivity(),
                String.format(getString(R.string.cloudalbum_multi_photos_upload_done), total - failures.size(), failures.size()),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUploadResult(Album album, ArrayList<String> photoIds) {

    }

    /**
     * 判断是否选中时光轴
     *
     * @return true则选中，false未选中
     */
    public boolean isTimeLineSelected() {
        return timeLineSelected;
    }

    /**
     * 获取群组的归属信息
     *
     * @return 群组
     */
    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from the owner fields of the base fragment, the same values passed to both
        // children.
        return AlbumOwner.build(ownerUri, ownerType);
    }

    public void reloadTimeLineData() {
        if (timeLineFragment != null) {
            // Delegates to the timeline's cancelSelection; nothing happens before the timeline
            // exists.
            timeLineFragment.cancelSelection();
        }
    }

    /**
     * 事件监听器
     */
    private final EventReceiver eventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events arriving after the fragment is detached are ignored.
            if (CloudalbumGroupContainerFragment.this != null && !CloudalbumGroupContainerFragment.this.isDetached()) {
                if (s != null && s.equals("action_refresh_main")) {
                    refreshAlbum();
                    refreshTimeLine();
                } else if (s != null && s.equals("action_refresh_class_time_line")) {
                    refreshTimeLine();
                } else if (s != null && s.contains("action_upload_photo_success")) {
                    if (o != null && progressDialog != null) {
                        String filePath = (String) o;
                        progressDialog.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), filePath));
                    }
                }

            }
        }
    };

    /**
     * 注册事件
     */
    public void registerEventReceiver() {
        // These are the only actions this receiver gets; registration happens in onCreateView and
        // is undone in onDestroyView.
        String[] actions = {"action_refresh_main", "action_refresh_class_time_line", "action_upload_photo_success"};
        EventBus.registerReceiver(eventReceiver, actions);
    }

    /**
     * 注销事件广播
     */
    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    @Override
    public void finishUpload() {
        // Called by the presenter when the batch ends, this is the only place the non-cancelable
        // dialog is closed.
        dismissProgress();
    }

    public void onTimeLineRefresh() {
        refreshTimeLine();
    }

    public void onAlbumRefresh() {
        refreshAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every request code are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == pickRequestCode) {
                if (data != null) {
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result != null && result.getPathList() != null && !result.getPathList().isEmpty()) {
                        // A single picked photo goes to the upload activity with the owner, the
                        // path and the album list.
                        if (result.getPathList().size() == 1) {
                            String imgPath = result.getPathList().get(0);
                            Intent intent = new Intent(getActivity(), CloudalbumUploadPhotoActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                            intent.putExtra("cloudalbum_key_owner_type", ownerType);
                            intent.putExtra("imagePath", imgPath);

                            // The upload activity starts only when the album list is loaded;
                            // otherwise the picked photo is dropped without notice.
                            CloudalbumGroupMainAlbumFragment fragment = (CloudalbumGroupMainAlbumFragment) fragments.get(albumTabIndex);
                            if (fragment != null && fragment.getAlbums() != null) {
                                intent.putParcelableArrayListExtra("dataList", fragment.getAlbums());
                                startActivityForResult(intent, 1001);
                            }
                        } else {
                            // Several photos are uploaded straight into the first album of the
                            // list; if the list is null or empty nothing is uploaded.
                            CloudalbumGroupMainAlbumFragment fragment = (CloudalbumGroupMainAlbumFragment) fragments.get(albumTabIndex);
                            if (fragment != null && fragment.getAlbums() != null && !fragment.getAlbums().isEmpty()) {
                                String albumId = fragment.getAlbums().get(0).getAlbumId();
                                uploadHelper.startUpload(getActivity(), albumId, result.getPathList());
                            }
                        }
                    }
                }
            } else if (1001 == requestCode) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("photoInfo");
                    // Refreshes both children only when the upload activity asked for it.
                    boolean shouldRefresh = data.getBooleanExtra("refreshAlbumList", false);
                    if (shouldRefresh) {
                        if (albumFragment != null) {
                            albumFragment.onRefresh();
                        }
                        if (timeLineFragment != null) {
                            timeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (1111 == requestCode) {
                if (data != null) {
                    // The album flag takes precedence: the timeline is refreshed only when the
                    // album flag is false.
                    boolean shouldRefresh = data.getBooleanExtra("bundlekey_shouldrefresh_album", false);
                    if (shouldRefresh) {
                        if (albumFragment != null) {
                            albumFragment.onRefresh();
                        }
                    } else if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false)) {
                        if (timeLineFragment != null) {
                            timeLineFragment.onRefresh();
                        }
                    }
                }
            } else if (257 == requestCode) {
                if (data != null) {
                    Album album = data.getParcelableExtra("album");
                    // Defaults to -1 when the position extra is absent, and the value is passed to
                    // the album fragment unchanged.
                    int pos = data.getIntExtra("album_position", -1);
                    boolean needRefresh = data.getBooleanExtra("refreshAlbumList", false);

                    if (albumFragment != null) {
                        // The album fragment decides from needRefresh, album and pos how to
                        // update, while the timeline is always reloaded.
                        albumFragment.onAlbumChanged(needRefresh, album, pos);
                    }
                    if (timeLineFragment != null) {
                        timeLineFragment.onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Requests permission first; the analytics event is logged on every click, whether or not
        // permission ends up granted.
        if (view.getId() == R.id.fab_select_photo) {
            requestStoragePermission();
            DataAnalytics.logEvent(getActivity(), "cloudalbum_photo_upload", "群相册");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here.
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_container, null);
        // Registration here is paired with unregistration in onDestroyView, keeping one
        // registration per view.
        registerEventReceiver();
        initViews(view);
        // Must follow initViews because it selects a tab on tabLayout.
        setupFragments(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventReceiver();
        if (uploadHelper != null) {
            // Called on the presenter when the view is destroyed.
            uploadHelper.onRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back by setupFragments when the view is rebuilt, before the superclass saves the
        // rest.
        outState.putInt("bundlekey_position", currentTab);
        super.onSaveInstanceState(outState);
    }
}
