/*
 * Shows the homework menu grid with a cover image and reacts to offline-package update events.
 * When the view is created, it picks the local offline version as the higher of the database row
 * with id 1 and the bundled raw JSON. loadData then shows any menu cached for the current user and
 * requests the menu for that version over the network. A network result replaces the grid and is
 * cached again on a background thread. It also triggers a status request that copies each module's
 * mark onto matching menu items. EventBus events, registered in onCreate and unregistered in
 * onDestroy, drive the loading dialog, the update confirmation dialog and the
 * DownloadProgressFragment progress.
 */
package com.nd.android.homework.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.android.homework.R;
import com.nd.android.homework.activity.PublishMainActivity;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.database.MenuListOrmDao;
import com.nd.android.homework.database.MenuListOrmModel;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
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

public class MainFragment extends BaseMvpFragment<MainView, MainPresenter> implements MainView {

    private final String TAG = "MainFragment";
    private View mRootView;
    /**
     * Created by showDownloadProgress; progress and failure calls reach it only when it is
     * non-null, so progress arriving before any confirmed download changes nothing on screen.
     */
    private DownloadProgressFragment mDownloadProgressFragment;
    private RecyclerView mHomeworkManageRv;
    private HomeworkManageAdapter mHomeworkManageAdapter;
    private ObjectMapperUtils mObjectMapperUtils;
    private ImageButton mRightIbt;
    private ImageView mCoverIv;
    /**
     * Passed to GridLayoutManager once in initView; changing the field afterwards does not change
     * the existing grid.
     */
    private int mColumnCount = 4;
    /**
     * Set true when a download is confirmed and cleared on progress of 100 or more or on a
     * download failure.
     */
    private boolean isUpdate = false;
    private OfflineVersionService mOfflineVersionService;
    /**
     * The version chosen by initNativeVersion; its native version is sent with the first menu
     * request.
     */
    private LocalOfflineVersion mLocalOfflineVersion;
    /**
     * Row with id 1 from mLocalOfflineVersionDBDao, null when that row does not exist; it is read
     * again after a successful offline update.
     */
    private LocalOfflineVersion mLocalOfflineVersionFromDB;
    private LocalOfflineVersion mLocalOfflineVersionFromRaw;
    private HomeworkRepository mHomeworkRepository;
    private ImageButton mBackBtn;
    private TextView mTitleTv;

    /**
     * Filled by MainFragment_MembersInjector; initNativeVersion uses it, so injection must happen
     * before onCreateView.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;

    /**
     * Must also be injected before onCreateView, since initNativeVersion queries it.
     */
    @Inject
    LocalOfflineVersionDBDao mLocalOfflineVersionDBDao;

    /**
     * Casts the binder to OfflineVersionService.ServiceBinder, so this connection only suits a
     * binding to that service.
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

    public static MainFragment newInstance() {

        MainFragment fragment = new MainFragment();
        // The arguments Bundle carries no values.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //上报统计
        CloudAltasUtils.mainPageStatics(getActivity(), UCManagerHelper.getUserId());
        // Events are received until onDestroy unregisters, including while the view is torn down
        // between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        mObjectMapperUtils = new ObjectMapperUtils();
        // Menu and status requests both go through this repository.
        mHomeworkRepository = new HomeworkRepository(new RemoteDataSource(getActivity()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //后台开启OfflineVersionService
        Intent OfflineServiceIntent = new Intent(getActivity(), OfflineVersionService.class);
        // The service is started, not bound, through the application context.
        AppContextUtils.getContext().startService(OfflineServiceIntent);
    }

    //重写此方法可自定义布局
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and wired only once and reused on later calls; the version
        // lookup and loadData still run on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.hkc_activity_publish, container, false);
            initView();
        }
        //获取本地offlineversion
        initNativeVersion();
        // Passing true shows the cached menu for this user before the network reply arrives.
        loadData(true, mLocalOfflineVersion.getNativeVersion());
        return mRootView;
    }

    /**
     * 获取本地nativeversion:原生和db中存储的版本较大者
     *
     */
    private void initNativeVersion() {
        //首先从数据库获取
        try {
            // Id 1 is the only row used for the local offline version; the raw copy is given the
            // same id below.
            mLocalOfflineVersionFromDB = mLocalOfflineVersionDBDao.queryForId(1);//指定id
        } catch (NullPointerException n) {
            // If this throws, mLocalOfflineVersionFromDB keeps its previous value and the
            // comparison below still runs.
            n.printStackTrace();
        }
        Log.d(TAG, "\u83b7\u53d6\u672c\u5730\u79bb\u7ebf\u7248\u672c-from DB:" + objectMapperUtils.writeValueAsString(mLocalOfflineVersionFromDB));
        //其次从raw中获取
        mLocalOfflineVersionFromRaw = objectMapperUtils.readValue(AssetsUtils.readJsonStringFromRaw(getActivity(), R.raw.version), LocalOfflineVersion.class);
        mLocalOfflineVersionFromRaw.setId(1);//指定id
        // Ties go to the database copy. Example: raw 5 and DB 3 picks raw; raw 5 and DB 5 picks
        // DB; no DB row picks raw.
        if (mLocalOfflineVersionFromDB == null || mLocalOfflineVersionFromRaw.getNativeVersion() > mLocalOfflineVersionFromDB.getNativeVersion()) {
            mLocalOfflineVersion = mLocalOfflineVersionFromRaw;
        } else {
            mLocalOfflineVersion = mLocalOfflineVersionFromDB;
        }

    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds a HomeworkComponent on the app component and uses it to fill this fragment's
        // @Inject fields.
        HomeworkComponent build = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        build.inject(this);
    }

    public void onEvent(ZipProgressEvent event) {
        Log.d(TAG, "ZipProgressEvent-onEvent:" + event.type);
        // Types other than the two handled here are logged and ignored.
        if ("start_progress".equals(event.type)) {
            showLoadingDialog();
        } else if ("hide_progress".equals(event.type)) {
            hideLoadingDialog();
        }
    }

    /**
     * Only the type new_offline shows a dialog. The dialog cannot be cancelled by back or by
     * tapping outside it.
     */
    public void onEvent(NewOfflineResourceDownloadEvent event) {
        Log.d(TAG, "NewOfflineResourceDownloadEvent-onEvent:" + event.data.type);
        if ("new_offline".equals(event.data.type)) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(getResources().getString(R.string.str_hkc_dialog_tips))
                    .setMessage(getResources().getString(R.string.str_hkc_dialog_new_offline))
                    .setPositiveButton(R.string.str_hkc_dialog_new_offline_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm is posted, and then the progress screen is shown.
                            EventBus.getDefault().post(new NewOfflineResourceDownloadConfirmEvent("confirm"));
                            showDownloadProgress();
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            // A forced update gets no cancel button, so confirm is the only way to close the
            // dialog.
            if (event.data.forceUpdate == false) {
                dialog.setNegativeButton(R.string.str_hkc_dialog_new_offline_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new NewOfflineResourceDownloadConfirmEvent("cancel"));
                        dialog.dismiss();
                    }
                });
            }
            final AlertDialog alertDialog = dialog.create();
            // Buttons are styled in onShow because they exist only once the dialog is shown; the
            // null check covers the case where there is no negative button.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (btn != null) {
                        btn.setTextColor(MainFragment.this.getResources().getColor(R.color.hkc_color1));
                    }
                }
            });
            alertDialog.show();


        }
    }

    public void onEvent(NewOfflineDownloadProgressEvent event) {
        Log.d(TAG, "NewOfflineDownloadProgressEvent-onEvent:" + event.progress);
        // The value 500 is taken as the failure signal; every other value, including values above
        // 100, is passed on as progress.
        switch (event.progress) {
            case 500:
                Log.d(TAG, "\u4e0b\u8f7d\u79bb\u7ebf\u5305\u5931\u8d25");
                downloadFailed();
                break;
            default:
                Log.d(TAG, "\u4e0b\u8f7d\u8fdb\u5ea6:" + event.progress);
                setDownloadProgress(event.progress);
                break;
        }

    }


    public void onEvent(OfflineStatusEvent offlineStatusEvent) {
        //离线包更新成功之后刷新页面数据
        if ("update_success".equals(offlineStatusEvent.type)) {
            Toast.makeText(getActivity(), R.string.str_hkc_offline_update_success, Toast.LENGTH_SHORT).show();
            try {
                mLocalOfflineVersionFromDB = mLocalOfflineVersionDBDao.queryForId(1);
                loadData(true, mLocalOfflineVersionFromDB.getNativeVersion());
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
        } else if ("update_failed".equals(offlineStatusEvent.type)) {
            Toast.makeText(getActivity(), R.string.str_hkc_offline_update_failed, Toast.LENGTH_SHORT).show();
        }
    }


    public void showDownloadProgress() {
        isUpdate = true;
        // The top back-stack entry is popped first, and then the progress fragment is added into
        // fl_content on the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
        mDownloadProgressFragment = new DownloadProgressFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mDownloadProgressFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
    }

    public void setDownloadProgress(int progress) {
        // Example: 99 leaves isUpdate unchanged, while 100 or 120 clears it; the value is
        // forwarded as is in both cases.
        if (progress >= 100) {
            isUpdate = false;
        }
        if (mDownloadProgressFragment != null) {
            mDownloadProgressFragment.setDownloadProgress(progress);
        }

    }

    public void downloadFailed() {
        isUpdate = false;
        if (mDownloadProgressFragment != null) {
            mDownloadProgressFragment.downloadFailed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        CloudAtlas.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        CloudAtlas.onPause(getActivity());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //隐藏标题栏
        mRootView.findViewById(R.id.layout_titlebar).setVisibility(View.GONE);

        mRightIbt = (ImageButton) mRootView.findViewById(R.id.ibtn_postil);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mRightIbt.setVisibility(View.INVISIBLE);

        mCoverIv = (ImageView) mRootView.findViewById(R.id.iv_homework_manage_cover);
        mHomeworkManageRv = (RecyclerView) mRootView.findViewById(R.id.rv_homework_manage);

        mBackBtn = (ImageButton) mRootView.findViewById(R.id.ibtn_back);
        View titleView = mRootView.findViewById(R.id.layout_titlebar);
        mTitleTv = (TextView) titleView.findViewById(R.id.tv_title);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTitleTv.setText(getResources().getString(R.string.str_hkc_menu_title));

        //实例化GridLayoutManager,并设置setLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        mHomeworkManageRv.setLayoutManager(layoutManager);
        //示例化adapter和set
        mHomeworkManageAdapter = new HomeworkManageAdapter(getActivity(), new ArrayList<NavigationMenu>());
        mHomeworkManageRv.setAdapter(mHomeworkManageAdapter);

        mHomeworkManageAdapter.setOnItemClickListener(new HomeworkManageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, NavigationMenu data) {
                // Items with status false only show a notice dialog. The code teacher_asign opens
                // PublishMainActivity with the page URL and code. Every other item opens a web
                // container. The page URL is EnvironmentUtils.HTML_URL followed by the item's uri.
                if (data.status == false) {
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.str_hkc_dialog_tips))
                            .setMessage(getResources().getString(R.string.str_hkc_dialog_homework_message))
                            .setPositiveButton(R.string.str_hkc_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                } else if (data.navigationCode.equals("teacher_asign")) {
                    Intent intent = new Intent(getActivity(), PublishMainActivity.class);
                    intent.putExtra("dire", EnvironmentUtils.HTML_URL + data.uri);
                    intent.putExtra("navigation_code", data.navigationCode);
                    startActivity(intent);
                } else {
                    IntentUtils.startWebContainerActivityWithItemCode(getActivity(),
                            EnvironmentUtils.HTML_URL + data.uri, data.navigationCode);
                }
            }
        });


    }

    /**
     * 1.首先检测本地是否存有数据，有较先展示；
     * 2.诉诸网络查询最新数据，并更新本地数据和展示
     *
     * @param fromDatabase  是否先从本地数据库读取
     * @param nativeVersion 离线包版本
     */
    private void loadData(boolean fromDatabase, int nativeVersion) {
        //如果本地存有数据
        if (fromDatabase) {
            MenuListOrmDao menuListOrmDao = new MenuListOrmDao();
            List<MenuListOrmModel> menuListOrmModelList = new ArrayList<>();
            // Cached menus are keyed by user_uid and only the first matching row is parsed. An
            // empty result goes straight to the network request.
            menuListOrmModelList = menuListOrmDao.query("user_uid", UCManagerHelper.getUserId());
            if (!menuListOrmModelList.isEmpty()) {//不为空集合，且里面有值
                // Times the JSON parse of the cached menu for the log only.
                long start = System.currentTimeMillis();
                NavigationResponse navigationResponse = mObjectMapperUtils.readValue(menuListOrmModelList.get(0).getMenuListData(), NavigationResponse.class);
                long end = System.currentTimeMillis();
                Log.d(TAG, "readValue-time:" + (end - start));
                setMenu(navigationResponse);
            }
        }

        //诉诸网络
        mHomeworkRepository.getHomeworkMenu(nativeVersion, new CommandCallback<NavigationResponse>() {
            @Override
            public void onSuccess(NavigationResponse navigationResponse) {

                Log.d(TAG, "menu:" + navigationResponse.navigationMenus.size());
                for (NavigationMenu navigationMenu : navigationResponse.navigationMenus) {
                    Log.d(TAG, "menu-uri:" + navigationMenu.uri);
                    Log.d(TAG, "menu-logo:" + navigationMenu.iconUrl);
                }
                // The screen may have been left while the request ran; Glide takes no detached
                // fragment.
                if (isAdded()) {
                    setMenu(navigationResponse);
                }

                // Saving and the status request still run when the fragment is detached. The
                // status request then works on whatever list the adapter holds at that point.
                saveData2Db(navigationResponse);
                //获取状态
                setMenuStatus();

            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 获取作业模块状态信息
     */
    private void setMenuStatus() {
        mHomeworkRepository.getHomeworkMenuStatus(new CommandCallback<NavigationStatusResponse>() {
            @Override
            public void onSuccess(NavigationStatusResponse navigationStatusResponse) {
                // For each status, the first menu item with the same navigationCode takes its
                // mark, and statuses without a match are skipped. Example: statuses A and C
                // against menus A and B update A, leave B unchanged and drop C.
                for (int i = 0; i < navigationStatusResponse.navigationStatusList.size(); i++) {
                    NavigationStatus navigationStatus = navigationStatusResponse.navigationStatusList.get(i);
                    for (NavigationMenu navigationMenu : mHomeworkManageAdapter.getDataList()) {
                        if (navigationMenu.navigationCode.equals(navigationStatus.navigationCode)) {
                            navigationMenu.mark = navigationStatus.mark;
                            break;
                        }
                    }
                }
                // The list is refreshed once, after all marks are copied.
                mHomeworkManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 加载封面并设置菜单数据
     */
    private void setMenu(NavigationResponse navigationResponse) {
        // Glide is bound to this fragment's lifecycle, and the sample cover shows until the image
        // loads.
        Glide.with(this).load(navigationResponse.coverUrl).placeholder(R.drawable.hkc_ic_cover_sample).into(mCoverIv);
        // Replaces the adapter's whole list with the response's menus.
        mHomeworkManageAdapter.setDataList(navigationResponse.navigationMenus);
    }


    /**
     * 存储menu数据，String存储
     */
    private void saveData2Db(final NavigationResponse navigationResponse) {
        //开启线程存储数据
        Thread t = new Thread() {
            @Override
            public void run() {
                //存储
                String menuListData = mObjectMapperUtils.writeValueAsString(navigationResponse);
                MenuListOrmDao menuListOrmDao = new MenuListOrmDao();
                //赋值
                MenuListOrmModel menuListOrmModel = new MenuListOrmModel();
                menuListOrmModel.setMenuListData(menuListData);
                menuListOrmModel.setUserUid(UCManagerHelper.getUserId());
                if (menuListOrmModel.getUserUid() > 0) {//只有成功获取userId后才进行存储
                    List<MenuListOrmModel> menuListOrmModelList = new ArrayList<>();
                    menuListOrmModelList.add(menuListOrmModel);
                    try {
                        // Any SQLException is only printed; the menu already on screen is
                        // unaffected.
                        menuListOrmDao.insert(menuListOrmModelList, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
