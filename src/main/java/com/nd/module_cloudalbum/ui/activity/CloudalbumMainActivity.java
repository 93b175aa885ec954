/*
 * Runs a two-tab cloud album screen, an album list and a timeline, for an owner whose uri and type
 * arrive as intent extras. onCreate reads the owner, then builds the toolbar, views and tabs, and
 * the fragments in that order. Tabs switch by hiding and showing fragments kept in a map, and the
 * current tab survives recreation through the saved state. A floating button opens a photo picker
 * once permission is granted. One picked photo goes to an upload screen, and several go straight
 * to the first album through a presenter, with a progress dialog that event-bus events update.
 * Results from other screens and bus events trigger list refreshes.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.AnalyzerUtil;
import com.nd.module_cloudalbum.analyze.DataAnalytics;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.presenter.MultiUploadPresenter;
import com.nd.module_cloudalbum.ui.presenter.TaskStatusPresenter;
import com.nd.module_cloudalbum.ui.callback.AlbumUploadView;
import com.nd.module_cloudalbum.ui.callback.TaskStatusView;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumMainFragment;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;
import com.nd.module_cloudalbum.ui.util.ReflectUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.DialogGotoErpClaimPoints;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 相册列表界面
 */
public class CloudalbumMainActivity extends CloudalbumAnalyzeActivity implements View.OnClickListener, TaskStatusView.TaskStatusListener, AlbumUploadView.AlbumUploadListener {

    /**
     * Indexed by ALBUM_TAB and TIMELINE_TAB, these strings serve both as fragment manager tags and
     * as TabData ids matched in the tab listener, so their order must match those constants.
     */
    private static final String[] fragmentTags = {"albumFrag", "timeLineFrag"};

    /**
     * Request code for the photo picker; onActivityResult also handles 1001 from the upload screen
     * and 1111.
     */
    private final int REQUEST_PICK_PHOTO = 19;
    private final int ALBUM_TAB = 0;
    private final int TIMELINE_TAB = 1;

    private Toolbar toolbar;
    /**
     * Saved under "bundlekey_position" and restored in initFragments, so a recreated activity
     * reopens the same tab.
     */
    private int currentTab = ALBUM_TAB;
    /**
     * Maps tab index to its fragment; initFragments fills both entries before switchTab reads
     * them.
     */
    private final ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();
    private CloudalbumMainFragment albumFragment = null;
    private CloudalbumTimeLineFragment timeLineFragment = null;
    /**
     * Its cancelTask is called after a successful upload, and its updateTaskStatus callback may
     * show the points dialog.
     */
    private TaskStatusView albumPresenter;
    /**
     * Runs multi-photo uploads started from onActivityResult.
     */
    private AlbumUploadView timeLinePresenter;
    /**
     * Created lazily by the first showUploadProgress and then reused; refreshReceiver updates its
     * text and finishUpload dismisses it.
     */
    private MaterialDialog progressDialog;

    /**
     * Public and assigned in initViews, so they are null until onCreate has run.
     */
    public TextView selectionText;
    public ImageView fabSelectPhoto;
    public TextView cancelSelectionText;

    /**
     * 启动相册
     *
     * @param context   上下文
     * @param ownerUri  相册拥有者id
     * @param ownerType 拥有者类型
     */
    public static void start(Context context, String ownerUri, String ownerType) {

        // The two extras are read back in onCreate under the same keys.
        Intent intent = new Intent(context, CloudalbumMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }

    /**
     * 以同班同学模式启动相册
     */
    public static void startForClassmate(Context context, String ownerUri, String ownerType) {

        Intent intent = new Intent(context, CloudalbumMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        // Same extras as start, plus a launch mode extra with the classmate value.
        intent.putExtra("key_launch_mode", "launch_mode_classmate");
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the visible tab so initFragments can restore it.
        outState.putInt("bundlekey_position", currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        // The tab is stored before super so the persistable variant saves it as well.
        outState.putInt("bundlekey_position", currentTab);
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_main);
        // The owner values must be set before initViews and initFragments, which both read them.
        if (getIntent() != null) {
            Intent intent = getIntent();
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }

        // Order matters: initViews sets the title on the toolbar, and initFragments uses
        // selectionText and the tab layout that initViews prepares.
        initToolbar();
        registerRefreshReceiver();
        initViews();
        initFragments(savedInstanceState);
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();

        // On recreation the fragment manager has already restored fragments under their tags, so
        // reusing them avoids attaching a second copy.
        if (savedInstanceState != null) {
            albumFragment = (CloudalbumMainFragment) fm.findFragmentByTag(fragmentTags[ALBUM_TAB]);
            timeLineFragment = (CloudalbumTimeLineFragment) fm.findFragmentByTag(fragmentTags[TIMELINE_TAB]);
            //恢复currentTab
            if (savedInstanceState.containsKey("bundlekey_position")) {
                currentTab = savedInstanceState.getInt("bundlekey_position");
            }
        }

        // Only a newly created fragment gets the owner; a restored one keeps its own state.
        if (albumFragment == null) {
            albumFragment = new CloudalbumMainFragment();
            albumFragment.setOwnerUri(ownerUri);
            albumFragment.setOwnerType(ownerType);
        }
        fragments.put(ALBUM_TAB, albumFragment);

        if (timeLineFragment == null) {
            timeLineFragment = new CloudalbumTimeLineFragment();
            timeLineFragment.setOwnerUri(ownerUri);
            timeLineFragment.setOwnerType(ownerType);
        }
        fragments.put(TIMELINE_TAB, timeLineFragment);

        Fragment showingFrag = fragments.get(currentTab);
        // Only the current tab's fragment is attached here; switchTab adds the other one the first
        // time it is shown.
        if (!showingFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, showingFrag, fragmentTags[currentTab]).commit();
        }
        // Restored on the timeline tab: selecting the tab fires onTabSelected, then
        // showTimeLineTab and switchTab(1), which does nothing because currentTab is already 1.
        // The visibility and selection-mode steps below therefore have to be done here.
        if (TIMELINE_TAB == currentTab) {
            TabLayout.Tab timeLineTab = ((TabLayout) findViewById(R.id.tabs)).getTabAt(TIMELINE_TAB);
            if (timeLineTab != null) {
                timeLineTab.select();
            }
            selectionText.setVisibility(View.VISIBLE);
            timeLineFragment.dismissOperationPopup();
            setSelectionMode(false);
        }
        //初始化Presenter
        albumPresenter = new TaskStatusPresenter(this);
        timeLinePresenter = new MultiUploadPresenter(this);
    }

    /**
     * Hide and show keep both fragments alive with their state. Example: going from 0 to 1 the
     * first time hides the album fragment and adds the timeline under "timeLineFrag"; later
     * switches only show it. Passing the current index does nothing.
     */
    private void switchTab(int tabIndex) {
        if (tabIndex != currentTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(currentTab));
            Fragment nextFrag = fragments.get(tabIndex);
            if (nextFrag.isAdded()) {
                ft.show(nextFrag).commit();
            } else {
                ft.add(R.id.container, nextFrag, fragmentTags[tabIndex]).commit();
            }
            currentTab = tabIndex;
        }
    }

    /**
     * 通过反射设置NavButton的Visibility
     */
    private void setNavButtonVisibility(int visibility) {
        if (toolbar != null) {
            Field field = null;
            try {
                field = ReflectUtil.getDeclaredField(toolbar, "mNavButtonView");
                field.setAccessible(true);
                Object object = field.get(toolbar);
                if (object != null && object instanceof View) {
                    ((View) object).setVisibility(visibility);
                }
            } catch (IllegalAccessException e) {
                Log.e("CloudalbumMainActivity", "Exception: ", e);
            }
        }
    }

    private void initViews() {
        fabSelectPhoto = (ImageView) findViewById(R.id.fab_select_photo);
        // Upload is offered only on the current user's own album; otherwise the button gets no
        // click listener.
        if (UserUtils.isCurrentUser(ownerUri)) {
            fabSelectPhoto.setVisibility(View.VISIBLE);
            fabSelectPhoto.setOnClickListener(this);
        } else {
            fabSelectPhoto.setVisibility(View.GONE);
        }

        selectionText = (TextView) findViewById(R.id.tv_main_selection);
        selectionText.setVisibility(View.GONE);

        cancelSelectionText = (TextView) findViewById(R.id.tv_main_cancelselection);
        cancelSelectionText.setVisibility(View.GONE);
        cancelSelectionText.setOnClickListener(this);

        //设置相册标题
        if (UserUtils.isCurrentUser(String.valueOf(ownerUri))) {
            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.cloudalbum_my_album));
            }
        } else {
            final String userId = ownerUri;
            //异步展示相册Title
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // ownerUri is parsed as the numeric user id for the lookup.
                        subscriber.onNext(UCManager.getInstance().getUserById(Long.parseLong(userId), null));
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).compose(RxSchedulerUtil.<User>newThreadTransformer()).subscribe(new Subscriber<User>() {

                private void showTitle(User userInfo) {

                    String titleFmt = getString(R.string.cloudalbum_xxxs_album);
                    String title;
                    // With no user object, the raw id is formatted into the title instead of a
                    // display name.
                    if (userInfo == null) {
                        title = String.format(titleFmt, userId);
                    } else {
                        title = String.format(titleFmt, ImUserUtil.getUserDisplayName(userInfo));
                    }

                    if (toolbar != null) {
                        toolbar.setTitle(title);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("CloudalbumMainActivity", "Exception: ", e);
                }

                @Override
                public void onNext(User userInfo) {
                    showTitle(userInfo);
                }

            });

        }

        // Each tab carries a TabData whose id equals the fragment tag, and onTabSelected
        // dispatches on that id.
        List<TabData> tabList = new ArrayList<>();
        tabList.add(new TabData(fragmentTags[ALBUM_TAB], getString(R.string.cloudalbum_album)));
        tabList.add(new TabData(fragmentTags[TIMELINE_TAB], getString(R.string.cloudalbum_timeline)));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Clears any tabs already in the layout so exactly two exist.
        tabLayout.removeAllTabs();
        for (TabData data : tabList) {
            TabLayout.Tab tab = tabLayout.newTab().setText(data.title);
            tab.setTag(data);
            tabLayout.addTab(tab);
        }

        // Only selection changes act; reselecting or unselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab != null && tab.getTag() instanceof TabData) {
                    TabData tabData = (TabData) tab.getTag();
                    String tabId = tabData.id;
                    if (fragmentTags[ALBUM_TAB].equals(tabId)) {
                        showAlbumTab();
                    } else if (fragmentTags[TIMELINE_TAB].equals(tabId)) {
                        showTimeLineTab();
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
     * Leaving the timeline hides its selection controls and operation popup, since they belong to
     * that tab only.
     */
    private void showAlbumTab() {
        switchTab(ALBUM_TAB);
        selectionText.setVisibility(View.GONE);
        setSelectionMode(false);
        if (timeLineFragment != null) {
            timeLineFragment.dismissOperationPopup();
        }
    }

    private void showTimeLineTab() {
        switchTab(TIMELINE_TAB);
        // The timeline gets the album fragment's list the first time it has none.
        if (timeLineFragment != null && timeLineFragment.albums == null && albumFragment != null) {
            timeLineFragment.setAlbums(albumFragment.getAlbums());
        }
        selectionText.setVisibility(View.VISIBLE);
        // Makes the toolbar and popup match the adapter's edit mode, which is kept while the tab
        // is hidden.
        if (timeLineFragment != null && timeLineFragment.adapter != null) {
            if (timeLineFragment.adapter.isEditMode()) {
                timeLineFragment.showOperationPopup();
                setSelectionMode(true);
            } else {
                timeLineFragment.dismissOperationPopup();
                setSelectionMode(false);
            }
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up button enabled here is handled in onOptionsItemSelected and hidden through
        // setNavButtonVisibility during selection.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only reachable for the owner's own album, since initViews attaches the listener only
        // then.
        if (id == R.id.fab_select_photo) {
            requestPickPhotos();
            DataAnalytics.logEvent(this, "cloudalbum_photo_upload", "个人相册");
        } else if (id == R.id.tv_main_cancelselection) {
            //点击'取消'按钮,取消选中
            if (timeLineFragment != null && timeLineFragment.adapter != null && timeLineFragment.adapter.isEditMode()) {
                // Cancelling leaves edit mode and resets the selection label to its default text.
                timeLineFragment.adapter.setEditMode(false);
                timeLineFragment.dismissOperationPopup();
                selectionText.setText(R.string.cloudalbum_select);
                setSelectionMode(false);
            }
        }
    }

    /**
     * 动态请求权限获取照片
     */
    private void requestPickPhotos() {
        //请求照片相关权限，授予后打开照片选择
        PermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                openPhotoPicker();
            }
        });
    }


    public void openPhotoPicker() {

        // Up to 100 images, camera entry shown, no video, originals not requested; the result
        // comes back with REQUEST_PICK_PHOTO.
        PhotoPickerActivity.startWithConfig(this, REQUEST_PICK_PHOTO, new PickerConfig.Builder().setMaxCount(100).setNeedOriginal(false).setShowCamera(true).setVideo(false).setDoneTextRes(R.string.cloudalbum_select).build());
    }

    @Override
    public void showUploadProgress(int photoCount) {
        // Starts the count at zero, e.g. 5 photos gives "（0/5)"; refreshReceiver later replaces it
        // with progress strings from the bus.
        String content = "（0/" + photoCount + ")";
        String s = String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), content);
        if (progressDialog == null) {
            // Indeterminate and not cancelable, so only finishUpload closes it.
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).content(s).build();
        } else {
            progressDialog.setContent(s);
        }
        progressDialog.show();
    }

    @Override
    public void showUploadResult(Album album, ArrayList<String> validIds) {

    }

    @Override
    public void showUploadFailures(int totalSize, ArrayList<String> failureFileIds) {

        // Example: totalSize 5 with 2 failures reports 3 succeeded and 2 failed. Lists refresh
        // only if at least one photo succeeded.
        ToastUtil.show(this, String.format(getString(R.string.cloudalbum_multi_photos_upload_done), totalSize - failureFileIds.size(), failureFileIds.size()));
        if (failureFileIds.size() < totalSize) {
            albumPresenter.cancelTask();
            if (albumFragment != null) {
                albumFragment.onRefresh();
            }
            if (timeLineFragment != null) {
                timeLineFragment.onRefresh();
            }
        }
    }

    @Override
    public void updateTaskStatus(ResultGetTaskStatus taskResult) {

        // Only status 1 opens the points dialog; any other status or a null result does nothing.
        if (taskResult != null && taskResult.getStatus() == 1) {
            DialogGotoErpClaimPoints dialog = new DialogGotoErpClaimPoints();
            dialog.show(getSupportFragmentManager(), "DialogGotoErpClaimPoints");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (data != null) {
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result != null && result.getPathList() != null && !result.getPathList().isEmpty()) {
                        //若返回的照片数量为1，则走照片上传流程，若选择了多张照片，则统一上传
                        if (result.getPathList().size() == 1) {
                            String imagePath = result.getPathList().get(0);
                            Intent intent = new Intent(this, CloudalbumUploadPhotoActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                            intent.putExtra("cloudalbum_key_owner_type", ownerType);
                            intent.putExtra("imagePath", imagePath);
                            // Same object as albumFragment, since initFragments puts albumFragment
                            // under ALBUM_TAB.
                            CloudalbumMainFragment fragment = (CloudalbumMainFragment) fragments.get(ALBUM_TAB);
                            if (fragment.getAlbums() != null) {
                                // Album lists are passed only when loaded, so the upload screen
                                // may receive neither list.
                                intent.putParcelableArrayListExtra("dataList", fragment.getAlbums());
                            }
                            if (fragment.getPilotAlbums() != null) {
                                intent.putParcelableArrayListExtra("pilot_dataList", fragment.getPilotAlbums());
                            }
                            startActivityForResult(intent, 1001);
                        } else if (albumFragment != null && albumFragment.getAlbums() != null && !albumFragment.getAlbums().isEmpty()) {
                            if (albumFragment.getAlbums().get(0) != null) {
                                String albumId = albumFragment.getAlbums().get(0).getAlbumId();
                                timeLinePresenter.startUpload(this, albumId, result.getPathList());
                            }
                        }
                    }
                }
            } else if (requestCode == 1001) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("photoInfo");
                    if (photo != null) {
                        // A returned photo means the upload succeeded, so the task presenter's
                        // pending task is cancelled.
                        albumPresenter.cancelTask();
                    }
                    boolean needRefresh = data.getBooleanExtra("refreshAlbumList", false);
                    if (needRefresh) {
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
                    if (data.getBooleanExtra("bundlekey_shouldrefresh_album", false)) {
                        if (albumFragment != null) {
                            albumFragment.onRefresh();
                        }
                    } else if (data.getBooleanExtra("bundlekey_shouldrefresh_timeline", false)) {
                        if (timeLineFragment != null) {
                            timeLineFragment.onRefresh();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (albumPresenter != null) {
            albumPresenter.onRefresh();
        }
        if (timeLinePresenter != null) {
            timeLinePresenter.onRefresh();
        }
        // Pairs with registration in onCreate so the bus stops delivering events to this destroyed
        // activity.
        unregisterRefreshReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        // Home goes through onBackPressed, which just finishes.
        if (id == android.R.id.home) {
            // 当返回按钮被按下时，通知activity进行返回操作，即调用finish
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Always finishes and skips the default back handling.
        finish();
    }

    /**
     * true hides the navigation button (INVISIBLE keeps its space) and shows the cancel text;
     * false reverses this. Nothing changes when the toolbar is null.
     */
    public void setSelectionMode(boolean b) {
        if (toolbar != null) {
            if (b) {
                if (getSupportActionBar() != null) {
                    setNavButtonVisibility(View.INVISIBLE);
                }
                cancelSelectionText.setVisibility(View.VISIBLE);
            } else {
                if (getSupportActionBar() != null) {
                    setNavButtonVisibility(View.VISIBLE);
                }
                cancelSelectionText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built from the intent values each time it is called.
        return AlbumOwner.build(ownerUri, ownerType);
    }


    public void refreshTimeLine() {
        if (timeLineFragment != null) {
            timeLineFragment.onRefresh();
        }
    }

    /**
     * Handles the two event names registered in registerRefreshReceiver and returns early once the
     * activity is finishing.
     */
    private final EventReceiver refreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String action, Object s) {

            if (CloudalbumMainActivity.this == null || CloudalbumMainActivity.this.isFinishing()) {
                return;
            }

            // The refresh event reloads both lists whichever tab is showing.
            if (action != null && action.equals("action_refresh_main")) {
                //刷新列表
                if (albumFragment != null) {
                    albumFragment.onRefresh();
                }
                if (timeLineFragment != null) {
                    timeLineFragment.onRefresh();
                }
            } else if (action != null && action.equals("action_upload_photo_success")) {
                // The payload is cast to String and formatted into the upload text, only while the
                // dialog is showing.
                if (s != null && progressDialog != null && progressDialog.isShowing()) {
                    String content = (String) s;
                    progressDialog.setContent(String.format(getResources().getString(R.string.cloudalbum_multi_photos_uploading), content));
                }
            }
        }
    };

    public void registerRefreshReceiver() {
        // These names must match the strings compared in onEvent.
        String[] eventNames = {"action_refresh_main", "action_upload_photo_success"};
        EventBus.registerReceiver(refreshReceiver, eventNames);
    }

    public void unregisterRefreshReceiver() {
        EventBus.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void finishUpload() {
        // Dismissed rather than cleared, so showUploadProgress reuses the same dialog next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Access is reported after creation completes, once per created instance.
        AnalyzerUtil.reportAccess(this);
    }
}
