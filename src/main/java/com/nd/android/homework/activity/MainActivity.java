/*
 * Shows the homework menu screen: a cover image and a four-column grid of entries, first from a
 * per-user JSON copy cached in the database, then from a remote request whose result replaces the
 * grid, is cached again on a background thread and is followed by a status request that copies
 * each entry's mark. The offline-package version sent with that request comes from comparing a
 * version bundled as a raw resource with the record stored under id 1. EventBus events from the
 * offline version service drive a download prompt, a progress fragment, progress and failure
 * reports, and a menu reload after a successful update. While a download runs the back key is
 * ignored.
 */
package com.nd.android.homework.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.database.MenuListOrmDao;
import com.nd.android.homework.database.MenuListOrmModel;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.fragment.DownloadProgressFragment;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.NavigationMenu;
import com.nd.android.homework.model.dto.NavigationStatus;
import com.nd.android.homework.model.dto.NewOfflineDownloadProgressEvent;
import com.nd.android.homework.model.dto.NewOfflineResourceDownloadConfirmEvent;
import com.nd.android.homework.model.dto.NewOfflineResourceDownloadEvent;
import com.nd.android.homework.model.dto.OfflineStatusEvent;
import com.nd.android.homework.model.dto.ZipProgressEvent;
import com.nd.android.homework.model.local.LocalOfflineVersion;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.model.remote.RemoteDataSource;
import com.nd.android.homework.model.remote.response.NavigationResponse;
import com.nd.android.homework.model.remote.response.NavigationStatusResponse;
import com.nd.android.homework.presenter.MainPresenter;
import com.nd.android.homework.service.OfflineVersionService;
import com.nd.android.homework.utils.AssetsUtils;
import com.nd.android.homework.utils.CloudAltasUtils;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UCManagerHelper;
import com.nd.android.homework.view.adapter.HomeworkManageAdapter;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.util.AppContextUtils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the MVP view and as the EventBus subscriber; with the EventBus imported here the
 * onEvent methods are matched by name and only receive events between the register call in
 * onCreate and the unregister call in onDestroy.
 */
public class MainActivity extends BaseMvpActivity<MainView, MainPresenter> implements MainView {

    private final String TAG = "MainActivity";
    /**
     * Both injected fields must be set by inject(AppComponent) before initNativeVersion runs,
     * because that method reads through both of them.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;
    @Inject
    LocalOfflineVersionDBDao mLocalOfflineVersionDBDao;

    private RecyclerView mHomeworkManageRv;
    private ImageView mCoverIv;
    private ImageButton mRightIbt;
    /**
     * 返回按钮
     */
    private ImageButton mBackBtn;

    /**
     * Titlebar标题
     */
    private TextView mTitleTv;

    /**
     * Column count for the grid layout manager built in initView.
     */
    private int mColumnCount = 4;
    private HomeworkManageAdapter mHomeworkManageAdapter;
    private OfflineVersionService mOfflineVersionService;
    /**
     * Separate mapper created in onCreate; it reads the cached menu and serializes the menu for
     * the database, while initNativeVersion uses the injected objectMapperUtils instead.
     */
    private ObjectMapperUtils mObjectMapperUtils;
    /**
     * 本地离线包版本
     */
    private LocalOfflineVersion mLocalOfflineVersion;
    /**
     * 从DB获取的本地离线包版本
     */
    private LocalOfflineVersion mLocalOfflineVersionFromDB;
    /**
     * 从raw文件获取的本地离线包版本
     */
    private LocalOfflineVersion mLocalOfflineVersionFromRaw;

    /**
     * Serves both the menu request and the menu-status request.
     */
    private HomeworkRepository mHomeworkRepository;

    /**
     * 是否正在更新离线包
     */
    private boolean isUpdate = false;
    /**
     * 下载进度Fragment
     */
    private DownloadProgressFragment mDownloadProgressFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudAltasUtils.mainPageStatics(MainActivity.this, UCManagerHelper.getUserId());
        setContentView(R.layout.hkc_activity_publish);
        // Registering before the service is started lets this activity receive events the service
        // posts once it is running.
        EventBus.getDefault().register(this);
        Intent OfflineServiceIntent = new Intent(MainActivity.this, OfflineVersionService.class);
        // Started with the application context rather than this activity.
        AppContextUtils.getContext().startService(OfflineServiceIntent);
        mObjectMapperUtils = new ObjectMapperUtils();
        mHomeworkRepository = new HomeworkRepository(new RemoteDataSource(this));
        // initView must come before loadData, which fills the adapter it creates;
        // initNativeVersion must also come first, because mLocalOfflineVersion is null until it
        // runs and is read on the next line.
        initView();
        initNativeVersion();
        loadData(true, mLocalOfflineVersion.getNativeVersion());
    }

    @Override
    public void inject(AppComponent appComponent) {

        // Builds the homework component on top of the app component and lets it fill
        // objectMapperUtils and mLocalOfflineVersionDBDao.
        HomeworkComponent component = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        component.inject(this);

    }

    /**
     * 获取本地离线包版本信息
     */
    private void initNativeVersion() {
        try {
            // The stored version is kept as a single record with id 1; the bundled version is
            // given the same id below, so whichever one is chosen describes that row.
            mLocalOfflineVersionFromDB = mLocalOfflineVersionDBDao.queryForId(1);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        Log.d(TAG, "获取本地离线版本-from DB:" + objectMapperUtils.writeValueAsString(mLocalOfflineVersionFromDB));
        // Reads the JSON bundled as the raw resource named version.
        String version = AssetsUtils.readJsonStringFromRaw(MainActivity.this, R.raw.version);
        mLocalOfflineVersionFromRaw = objectMapperUtils.readValue(version, LocalOfflineVersion.class);
        mLocalOfflineVersionFromRaw.setId(1);
        // The bundled version wins when nothing is stored or when it is strictly newer: raw 5
        // against stored 3 picks raw, while raw 3 against stored 3 keeps the stored record, so a
        // tie favours the database.
        if (mLocalOfflineVersionFromDB == null || mLocalOfflineVersionFromRaw.getNativeVersion() > mLocalOfflineVersionFromDB.getNativeVersion()) {
            mLocalOfflineVersion = mLocalOfflineVersionFromRaw;
        } else {
            mLocalOfflineVersion = mLocalOfflineVersionFromDB;
        }

    }

    /**
     * 解压进度事件：显示或隐藏加载框
     */
    public void onEvent(ZipProgressEvent event) {
        Log.d(TAG, "ZipProgressEvent-onEvent:" + event.type);
        // Any other type string is ignored.
        if ("start_progress".equals(event.type)) {
            showLoadingDialog();
        } else if ("hide_progress".equals(event.type)) {
            hideLoadingDialog();
        }
    }

    public void onEvent(NewOfflineResourceDownloadEvent event) {
        Log.d(TAG, "NewOfflineResourceDownloadEvent-onEvent:" + event.data.type);
        // Only the new_offline type opens a prompt; setCancelable(false) means the user must pick
        // a button to close it.
        if ("new_offline".equals(event.data.type)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.str_hkc_dialog_tips))
                    .setMessage(getResources().getString(R.string.str_hkc_dialog_new_offline))
                    .setPositiveButton(R.string.str_hkc_dialog_new_offline_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Posts the choice back on the bus, then shows the progress fragment,
                            // which also sets isUpdate and so blocks the back key.
                            EventBus.getDefault().post(new NewOfflineResourceDownloadConfirmEvent("confirm"));
                            showDownloadProgress();
                            dialog.dismiss();
                        }
                    }).setCancelable(false);
            // A forced update gets no cancel button, which leaves confirm as the only way out of
            // the dialog.
            if (!event.data.forceUpdate) {
                dialog.setNegativeButton(R.string.str_hkc_dialog_new_offline_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NewOfflineResourceDownloadConfirmEvent("cancel"));
                        dialog.dismiss();
                    }
                });
            }
            AlertDialog alertDialog = dialog.create();
            // Buttons exist only once the dialog is shown, so the colour is set in the show
            // listener; for a forced update there is no negative button and getButton returns
            // null, hence the check.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setTextColor(getResources().getColor(R.color.hkc_color1));
                    }
                }
            });
            alertDialog.show();
        }
    }

    public void onEvent(NewOfflineDownloadProgressEvent event) {
        Log.d(TAG, "NewOfflineDownloadProgressEvent-onEvent:" + event.progress);
        // A progress value of 500 signals failure; every other value is passed to
        // setDownloadProgress as it stands.
        switch (event.progress) {
            case 500:
                Log.d(TAG, "下载离线包失败");
                downloadFailed();
                break;
            default:
                Log.d(TAG, "下载进度:" + event.progress);
                setDownloadProgress(event.progress);
        }
    }

    public void onEvent(OfflineStatusEvent offlineStatusEvent) {
        // On success the record under id 1 is read again and its version drives a new load, which
        // redraws the cached menu and then requests the remote one; if no record is found,
        // getNativeVersion throws and the catch leaves the screen as it was.
        if ("update_success".equals(offlineStatusEvent.type)) {
            Toast.makeText(this, R.string.str_hkc_offline_update_success, Toast.LENGTH_SHORT).show();
            try {
                mLocalOfflineVersionFromDB = mLocalOfflineVersionDBDao.queryForId(1);
                loadData(true, mLocalOfflineVersionFromDB.getNativeVersion());
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        } else if ("update_failed".equals(offlineStatusEvent.type)) {
            Toast.makeText(this, R.string.str_hkc_offline_update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDownloadProgress() {
        // Set first, so the back key is ignored from now until progress reaches 100 or a failure
        // arrives.
        isUpdate = true;
        // Removes the top back-stack entry, which is the previous progress fragment if one was
        // added, so a second confirmation does not stack another fragment on it.
        getSupportFragmentManager().popBackStack();
        mDownloadProgressFragment = new DownloadProgressFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mDownloadProgressFragment);
        // Putting the fragment on the back stack is what lets the popBackStack call above remove
        // it next time.
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
    }

    public void setDownloadProgress(int progress) {
        // A value of 100 or more ends the update and lets the back key work again; the fragment
        // still receives that value.
        if (progress >= 100) {
            isUpdate = false;
        }
        // The fragment exists only after showDownloadProgress has run, so progress arriving
        // earlier is dropped.
        if (mDownloadProgressFragment != null) {
            mDownloadProgressFragment.setDownloadProgress(progress);
        }
    }

    public void downloadFailed() {
        // Clearing the flag lets the user leave the screen after a failed download.
        isUpdate = false;
        if (mDownloadProgressFragment != null) {
            mDownloadProgressFragment.downloadFailed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloudAtlas.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CloudAtlas.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The title-bar back button also routes here, so both are inert while isUpdate is set.
        if (!isUpdate) {
            super.onBackPressed();
        }
    }

    private void initView() {
        mRightIbt = (ImageButton) findViewById(R.id.ibtn_postil);
        mRightIbt.setVisibility(View.INVISIBLE);
        mCoverIv = (ImageView) findViewById(R.id.iv_homework_manage_cover);
        mHomeworkManageRv = (RecyclerView) findViewById(R.id.rv_homework_manage);
        mBackBtn = (ImageButton) findViewById(R.id.ibtn_back);
        View titleView = findViewById(R.id.layout_titlebar);
        mTitleTv = (TextView) titleView.findViewById(R.id.tv_title);
        /**
         * 为返回按钮设置点击事件监听器
         */
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.str_hkc_menu_title));
        GridLayoutManager layoutManager = new GridLayoutManager(this, mColumnCount);
        mHomeworkManageRv.setLayoutManager(layoutManager);
        // Starts empty; setMenu swaps in the menu list and setMenuStatus later edits the entries
        // of that same list in place.
        mHomeworkManageAdapter = new HomeworkManageAdapter(this, new ArrayList<>());
        mHomeworkManageRv.setAdapter(mHomeworkManageAdapter);
        mHomeworkManageAdapter.setOnItemClickListener(new HomeworkManageAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, NavigationMenu data) {
                // A disabled entry only shows an information dialog whose confirm button simply
                // closes it.
                if (!data.status) {
                    AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.str_hkc_dialog_tips))
                            .setMessage(getResources().getString(R.string.str_hkc_dialog_homework_message))
                            .setPositiveButton(R.string.str_hkc_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    dialog.show();
                } else if (data.navigationCode.equals("teacher_asign")) {
                    Intent intent = new Intent(MainActivity.this, PublishMainActivity.class);
                    intent.putExtra("dire", EnvironmentUtils.HTML_URL + data.uri);
                    intent.putExtra("navigation_code", data.navigationCode);
                    startActivity(intent);
                } else {
                    IntentUtils.startWebContainerActivityWithItemCode(MainActivity.this, EnvironmentUtils.HTML_URL + data.uri, data.navigationCode);
                }

            }
        });

    }

    private void loadData(boolean isLocal, int version) {
        // With isLocal the cached menu for the current user is shown at once, before any network
        // reply; only the first matching row is read, and with no row the grid stays as it was.
        if (isLocal) {
            MenuListOrmDao menuListOrmDao = new MenuListOrmDao();
            List<MenuListOrmModel> menuList = new ArrayList<>();
            menuList = menuListOrmDao.query("user_uid", UCManagerHelper.getUserId());
            if (!menuList.isEmpty()) {
                long timeBegin = System.currentTimeMillis();
                NavigationResponse navigationResponse = mObjectMapperUtils.readValue(menuList.get(0).getMenuListData(), NavigationResponse.class);
                long timeEnd = System.currentTimeMillis();
                Log.d(TAG, "readValue-time:" + (timeEnd - timeBegin));
                setMenu(navigationResponse);
            }
        }

        // The remote request is sent whether or not a cached menu was shown, carrying the chosen
        // offline version.
        mHomeworkRepository.getHomeworkMenu(version, new CommandCallback<NavigationResponse>() {
            @Override
            public void onSuccess(NavigationResponse navigationResponse) {
                Log.d(TAG, "menu:" + navigationResponse.navigationMenus.size());
                for (NavigationMenu navigationMenu : navigationResponse.navigationMenus) {
                    Log.d(TAG, "menu-uri:" + navigationMenu.uri);
                    Log.d(TAG, "menu-logo:" + navigationMenu.iconUrl);
                }
                // The screen may have been left while the request ran; Glide takes no destroyed
                // activity.
                if (!isFinishing()) {
                    setMenu(navigationResponse);
                }
                // The response is cached even when the activity is finishing, so the next visit
                // can start from it; the status request follows, so marks land on the entries just
                // set.
                saveData2Db(navigationResponse);
                //设置菜单状态
                setMenuStatus();
            }

            @Override
            public void onFail(Exception e) {
                // Failures are only logged, leaving the cached menu, or an empty grid, in place.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "----->onRestart");
        // Refreshes the marks each time the user returns to this screen.
        setMenuStatus();
    }

    private void setMenuStatus() {
        mHomeworkRepository.getHomeworkMenuStatus(new CommandCallback<NavigationStatusResponse>() {
            @Override
            public void onSuccess(NavigationStatusResponse navigationStatusResponse) {
                // For each status, the first menu entry with the same code takes its mark;
                // statuses with no matching entry are skipped, and the grid is redrawn once at the
                // end. Statuses A and B against entries A and C update only A.
                for (int i = 0; i < navigationStatusResponse.navigationStatusList.size(); i++) {

                    NavigationStatus navigationStatus = navigationStatusResponse.navigationStatusList.get(i);
                    for (NavigationMenu navigationMenu : mHomeworkManageAdapter.getDataList()) {
                        if (navigationMenu.navigationCode.equals(navigationStatus.navigationCode)) {
                            navigationMenu.mark = navigationStatus.mark;
                            break;
                        }
                    }
                }
                mHomeworkManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setMenu(NavigationResponse navigationResponse) {
        // The sample cover is shown until the cover URL loads.
        Glide.with(this)
                .load(navigationResponse.coverUrl)
                .placeholder(R.drawable.hkc_ic_cover_sample)
                .into(mCoverIv);
        // Replaces the adapter's list with the response's menus.
        mHomeworkManageAdapter.setDataList(navigationResponse.navigationMenus);
    }

    private void saveData2Db(final NavigationResponse navigationResponse) {
        // Serializing and writing run on a plain thread off the UI thread, and nothing reports
        // back when they finish.
        new Thread() {
            @Override
            public void run() {
                String navigationResponseJson = mObjectMapperUtils.writeValueAsString(navigationResponse);
                MenuListOrmDao menuListOrmDao = new MenuListOrmDao();
                MenuListOrmModel menuListOrmModel = new MenuListOrmModel();
                menuListOrmModel.setMenuListData(navigationResponseJson);
                menuListOrmModel.setUserUid(UCManagerHelper.getUserId());
                // A user id of zero or less skips the write, so no row is stored without a
                // positive id.
                if (menuListOrmModel.getUserUid() > 0) {
                    List<MenuListOrmModel> menuListOrmModelList = new ArrayList<MenuListOrmModel>();
                    menuListOrmModelList.add(menuListOrmModel);
                    try {
                        menuListOrmDao.insert(menuListOrmModelList, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Holds the service instance while connected and clears it when the connection drops.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOfflineVersionService = ((OfflineVersionService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mOfflineVersionService = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so no handler touches this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
