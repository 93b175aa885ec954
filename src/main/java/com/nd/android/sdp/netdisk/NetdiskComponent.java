/*
 * Registers the netdisk module with the AppFactory framework and maps its page names to
 * activities. afterInit loads service endpoints into NetDiskConfig and binds the
 * event_save_to_netdisk event to saveFileToNetdisk, which opens the directory list in save mode.
 * getPage resolves page names, ignoring case, to one of three activity class names, and both
 * goPage and goPageForResult go through it before starting anything. Login initialises
 * NetDiskManager with the current user's uid. Logout and onDestroy share onLogout, which closes
 * tracked activities, releases the manager and clears cached preferences.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.common.util.UserHelper;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.prefs.NetDiskPrefs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.StackManager;

/**
 * 云盘的注册入口，主要提供事件和页面信息。
 */
public class NetdiskComponent extends ComponentBase {
    private static final String TAG = "NetdiskComponent";
    private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";
    /**
     * Same text as the name of the saveFileToNetdisk method below, which is bound to
     * EVENT_SAVE_TO_NETDISK in afterInit.
     */
    private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";

    /**
     * getPage compares page names ignoring case, so NETDISK_MAIN also resolves to the file list.
     */
    public static final String PAGE_FILE_LIST = "netdisk_main";
    public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";
    static final String PAGE_COMPONENT_TEST = "test";

    public NetdiskComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {//init component

    }

    /**
     * Shared teardown for logout and destruction: tracked activities are closed before
     * NetDiskManager is released, and the preference cache is cleared last.
     */
    private void onLogout() {
        Log.d(TAG, "onLogout");
        StackManager.closeActivities();
        NetDiskManager.INSTANCE.release();

        NetDiskPrefs.clearCache();
    }

    /**
     * Loads NetDiskConfig from this component's service bean when the config manager supplies one.
     * It then fills any of the four endpoint values still empty from the environment. The
     * environment starts as getEnvironment() and is replaced by the config manager's environment
     * whenever that manager exists.
     */
    private void setHostUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        if (null != configManager) {
            IConfigBean bean = configManager.getServiceBean(getId());
            if (null != bean) {
                NetDiskConfig.INSTANCE.loadConfig(bean);
            }
            env = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + env.name());
        }
        // Each setter runs only when its value is empty, so values loaded from the bean above take
        // priority over the environment defaults.
        if (TextUtils.isEmpty(NetDiskConfig.INSTANCE.getBaseUrl())) {
            NetDiskConfig.INSTANCE.setBaseUrl(env);
        }
        if (TextUtils.isEmpty(NetDiskConfig.INSTANCE.getCsUploadServerName())) {
            NetDiskConfig.INSTANCE.setCsUploadServerName(env);
        }
        if (TextUtils.isEmpty(NetDiskConfig.INSTANCE.getCsUploadPath())) {
            NetDiskConfig.INSTANCE.setCsUploadPath(env);
        }
        if (TextUtils.isEmpty(NetDiskConfig.INSTANCE.getCsDownloadServerName())) {
            NetDiskConfig.INSTANCE.setCsDownloadServerName(env);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();

        Context context = getContext();
        // Endpoints are configured before the save event is registered, so the handler finds
        // NetDiskConfig already filled.
        setHostUrl();

        //注册触发保存到云盘
        AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_NETDISK, getId(), DISPOSE_JUPMT_TO_SAVEFILE, true);

        Log.i(TAG, "IM组件是否存在-->" + UserHelper.isImComponentAvailable());


    }

    /**
     * Returns a PageWrapper holding an activity's canonical class name, or null for a null uri or
     * an unknown name. For example, the page name "Test" matches PAGE_COMPONENT_TEST and yields
     * ComponentTestActivity.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String className = null;
        PageWrapper pageWrapper = null;
        if (uri != null) {
            String pageName = uri.getPageName();
            Log.i(TAG, "getPage, pageName: " + pageName);

            if (PAGE_FILE_LIST.equalsIgnoreCase(pageName)) {
                className = FileListActivity.class.getCanonicalName();
            } else if (PAGE_DIRECTORY_LIST .equalsIgnoreCase(pageName)) {
                className = DirectoryListActivity.class.getCanonicalName();
            } else if (PAGE_COMPONENT_TEST.equalsIgnoreCase(pageName)) {
                className = ComponentTestActivity.class.getCanonicalName();
            }
            if (!TextUtils.isEmpty(className)) {
                pageWrapper = new PageWrapper(className);
            }
        }
        return pageWrapper;
    }

    /**
     * 打开页面
     *
     * @param context 打开页面所用的上下文
     * @param uri     对需要打开页面的封装，包含了跳转页面相关的必要参数
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        // Nothing starts when the context or uri is null or when getPage does not recognise the
        // page name.
        if (null != uri && null != context) {
            Log.i(TAG, "goPage, pageName: " + uri.getPageName());

            PageWrapper pageWrapper = getPage(context, uri);
            if (null != pageWrapper) {
                String className = pageWrapper.getClassName();
                if (className.equals(FileListActivity.class.getCanonicalName())) {
                    if (uri.getParam() != null) {
                        FileListActivity.start(context);
                    } else {
                        FileListActivity.start(context);
                    }
                } else if (className.equals(DirectoryListActivity.class.getCanonicalName()) ) {
                    // Each uri parameter is copied into the intent as a String extra under the
                    // same key.
                    Intent intent = new Intent();
                    intent.setClassName(context, pageWrapper.getClassName());
                    Map<String, String> map = uri.getParam();
                    if (map != null) {
                        for (String tmpKey : map.keySet()) {
                            intent.putExtra(tmpKey, map.get(tmpKey));
                        }
                    }
                    context.startActivity(intent);
                } else if (className.equals(ComponentTestActivity.class.getCanonicalName())) {
                    // The test page takes no parameters, so any uri params are ignored.
                    Intent intent = new Intent();
                    intent.setClassName(context, pageWrapper.getClassName());
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the file list page has a result mode, and it opens ChooseNetDiskFileActivity with the
     * listener's request code instead of FileListActivity. Every other page name returns without
     * starting anything.
     */
    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        Log.i(TAG, "goPageForResult, pageUri: " + uri.getPageUrl());

        Activity context = callBackListener.getActivityContext();
        PageWrapper pageWrapper = getPage(context, uri);
        if (pageWrapper == null) {
            return;
        }
        String className = pageWrapper.getClassName();
        if (className.equals(FileListActivity.class.getCanonicalName())) {
            ChooseNetDiskFileActivity.startForResult(context, callBackListener.getRequestCode());
        }
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        onLogout();
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);
        // The uid of the user UCManager reports as current is turned into a string and used with
        // the application context to initialise NetDiskManager.
        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        NetDiskManager.INSTANCE.init(String.valueOf(uid), AppFactory.instance().getApplicationContext());
    }

    @Override
    public void onDestroy() {// destroy component
        // Uses the same teardown as logout.
        onLogout();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        return super.receiveEvent(context, s, mapScriptable);
    }

    /**
     * 接收 event_save_to_netdisk 事件，打开目录列表页面以把文件保存到云盘。
     */
    public MapScriptable saveFileToNetdisk(Context context, MapScriptable params) {
        // Any exception, such as a NullPointerException for null params or a ClassCastException
        // when md5 or filename is not a String, is logged and swallowed. The method returns null
        // in every case.
        try {
            String md5 = (String) params.get("md5");
            String filename = (String) params.get("filename");
            DirectoryListActivity.startToSave(context, md5, filename);
        } catch (Exception e) {
            Log.e(TAG, "saveFileToNetdisk error-->", e);
        }
        return null;
    }
}
