/*
 * Runs the background refresh of light front-end components. A main task renames components still
 * listed as updating and verifies the installed ones. An update run then fetches version info from
 * the server, downloads, renames and verifies again, and hands every component to
 * LightUpdateManager for unused handling. Static helpers send intents, and onHandleIntent
 * dispatches on the action to a new background thread, so the IntentService worker returns at
 * once. The two threads coordinate through mDownloadLightComponentLocker, processStatus and uid,
 * and each stage blocks on its async list task's monitor until isAllFinish reports true.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppUriPrepareListener;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.ConfigLog;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * light前端组件增量更新服务
 * <h3>任务流程</h3>
 * <ul>
 * <li>重命名更新中的组件</li>
 * <li>校验已有组件</li>
 * <li>获取更新数据并下载组件</li>
 * <li>重命名并校验组件</li>
 * <li>处理未使用的组件</li>
 * </ul>
 */
public class LightUpdateService extends IntentService {
    public final static String LOGIN_EVENT = "start_main_task";


    public final static String INIT_EVENT = "start_update_request";

    public final static String TAG = "LightUpdateService";
    // 启动主任务,包含了检查是否下载并更新组件,并下载组件的任务内容
    private static final String ACTION_START_MAIN_TASK = "com.nd.smartcan.appfactory.script.action.start_main_task";
    // 外部启动更新任务的上报请求,如果主任务中有等待外部更新请求,启动主任务
    private static final String ACTION_START_UPDATE_REQUEST = "com.nd.smartcan.appfactory.script.action.start_update_request";
    private static final String PARAM_UID = "param_uid";
    private static final String PARAM_URI = "param_uri";

    /**
     * Filled by getUpdateServerUrl with the package name, the versionCode and the user id, in that
     * order, then appended to the lite_app_host value.
     */
    private static final String UPDATE_SERVER_URL = "/v0.1/app/%s/android/%d/coms?userId=%d";
    /**
     * Static, so it outlives each service instance. The main task sets it from READY to FINISH,
     * and nothing here resets it. An update request arriving after that point runs at once without
     * waiting.
     */
    private static HotFixProcessStatus processStatus = HotFixProcessStatus.READY;
    /**
     * Stays -1 until an update request stores its uid while waiting for the main task. The main
     * task skips its own update run when this is positive, leaving the run to the woken request
     * thread.
     */
    private static long uid = -1;
    /**
     * Guards processStatus and uid and carries the FINISH signal. Both calls to
     * updateLightComponentFromServer run while holding it, so two update runs never overlap.
     */
    private static final Object mDownloadLightComponentLocker = new Object();

    /**
     * A single static field, so each prepareAppFile call replaces the previous listener.
     */
    private static LightAppUriPrepareListener mListener;

    public LightUpdateService() {
        super("LightUpdateService");
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the page URI in the intent as a string extra without setting an action, and keeps the
     * listener in the static mListener.
     */
    public static void prepareAppFile(Context context, PageUri uri, LightAppUriPrepareListener listener) {
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.putExtra(PARAM_URI, uri.toString());
        mListener = listener;
        context.startService(intent);
    }

    /**
     * 启动登录线程更新任务
     */
    public static void startUpdateRequest(Context context, long uid) {
        Intent intent = new Intent(context, LightUpdateService.class);
        // A uid of zero or less is left out, so onHandleIntent then reads the default 0.
        if (uid > 0) {
            intent.putExtra(PARAM_UID, uid);
        }
        intent.setAction(ACTION_START_UPDATE_REQUEST);
        // startService can throw SecurityException here; it is only logged, and the request is
        // dropped.
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            ExceptionUtils.LogException(e);
        }
    }

    /**
     * 启动初始化线程主任务
     */
    public static void starMainTask(Context context) {
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.setAction(ACTION_START_MAIN_TASK);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConfigLog.instance();
        // Intents with any other action, or with none, do nothing. Both handlers start their own
        // thread, so later intents are not queued behind a running task.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_MAIN_TASK.equals(action)) {
                handleStartMainTask();
            } else if (ACTION_START_UPDATE_REQUEST.equals(action)) {
                long uid = intent.getLongExtra(PARAM_UID, 0);
                handleStartUpdateRequest(uid);
            }
        }
    }

    /**
     * 启动等待主任务的上报数据线程
     */
    private void handleStartUpdateRequest(final long uid) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // 降低优先级,保证UI线程流畅
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Checking processStatus under the same lock the main task uses for setting FINISH
                // and calling notify makes the check and the wait atomic, so the signal cannot
                // fall between them.
                synchronized (mDownloadLightComponentLocker) {
                    // 等待主线程任务运行完毕
                    if (processStatus != HotFixProcessStatus.FINISH) {
                        // The main task reads this value under the lock after notifying. With a
                        // uid of 0, the main task still runs its own update, and this thread runs
                        // one after it.
                        LightUpdateService.this.uid = uid;
                        try {
                            // wait releases the lock. After notify, this thread gets the lock back
                            // only once the main task leaves its synchronized block, which is
                            // after any update run the main task makes. An interrupt is only
                            // printed, and the update goes ahead anyway.
                            mDownloadLightComponentLocker.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.i(TAG, "登录线程触发下载更新任务");
                    LightAppLog.i("start_main_task", "登录线程触发下载更新任务");
                    // 获取服务端下载更新
                    updateLightComponentFromServer();
                }
            }
        }, "UpdateRequest").start();
    }

    /**
     * 检查和下载更新组件主任务
     * 比如是否下载，更新组件，并下载
     */
    private void handleStartMainTask() {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // 降低优先级,保证UI线程流畅
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // 启动一次重命名任务
                Logger.i(TAG, "启动重命名任务");
                LightAppLog.i("start_update_request", "启动重命名任务");
                LightAppFactory mLightAppFactory = LightAppFactory.getInstance();
                // Works on the list of components still marked as updating. The thread waits on
                // the task's monitor until it reports all finished. An interrupt only prints and
                // moves on to verification.
                LightRenameAsyncListTask renameAsyncListTask = new LightRenameAsyncListTask(LightUpdateService.this, mLightAppFactory.getLightUpdatingComponentList().getRaw());
                renameAsyncListTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
                try {
                    synchronized (renameAsyncListTask) {
                        if (!renameAsyncListTask.isAllFinish()) {
                            renameAsyncListTask.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.i(TAG, "重命名任务结束");
                LightAppLog.i("start_update_request", "重命名任务结束");

                // 启动一次验证任务
                Logger.i(TAG, "启动校验任务");
                LightAppLog.i("start_update_request", "启动校验任务");
                // Verification over the installed component list starts only after renaming has
                // ended or the wait was interrupted.
                LightVerifyComponentAsyncListTask verifyComponentAsyncListTask = new LightVerifyComponentAsyncListTask(LightUpdateService.this, mLightAppFactory.getLightComponentList().getRaw());
                verifyComponentAsyncListTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
                try {
                    synchronized (verifyComponentAsyncListTask) {
                        if (!verifyComponentAsyncListTask.isAllFinish()) {
                            verifyComponentAsyncListTask.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.i(TAG, "校验任务完成");
                LightAppLog.i("start_update_request", "校验任务完成");
                synchronized (mDownloadLightComponentLocker) {
                    // 主任务结束后，发出信号
                    processStatus = HotFixProcessStatus.FINISH;
                    // notify wakes at most one waiting update-request thread, and that thread
                    // resumes only after this block exits.
                    mDownloadLightComponentLocker.notify();
                    // A positive uid means a waiting request thread will run the update after this
                    // block. Otherwise this thread runs it here, still holding the lock, so a
                    // request that arrives later waits for it to finish.
                    if (uid <= 0) {
                        // 如果初始线程自己启动的更新任务进行这一步
                        Logger.i(TAG, "初始化线程启动下载更新任务");
                        LightAppLog.i("start_update_request", "初始化线程启动下载更新任务");

                        updateLightComponentFromServer();
                    }
                }
            }
        }, "LightUpdateMainTask").start();

    }

    /**
     * 获取服务端的轻应用前端组件更新并执行更新任务
     */
    private void updateLightComponentFromServer() {
        Logger.i(TAG, "获取更新数据");
        LightAppLog.i("获取更新数据");
        // Each of the three caught exceptions leaves this null. An empty list means no URL could
        // be built or the server listed no entries. Both cases fall through to the else branch.
        List<LightVersionInfo> mVersionInfoList = null;
        try {
            mVersionInfoList = getVersionInfoFromServer();
        } catch (JSONException e) {
            Logger.w(getClass(), "更新文件解析错误");
            LightAppLog.e("更新文件解析错误");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.w(getClass(), "更新文件读取不到");
            LightAppLog.e("更新文件读取不到");
            e.printStackTrace();
        } catch (ResourceException e) {
            Logger.w(getClass(), "服务端资源错误");
            LightAppLog.e("服务端资源错误");
            e.printStackTrace();
        }
        if (mVersionInfoList != null && mVersionInfoList.size() != 0) {
            // 启动下载版本
            Logger.i(TAG, "启动下载任务");
            LightAppLog.i("启动下载任务");
            // The downloads are driven by the version entries returned from the server.
            LightDownloadAsyncListTask downloadAsyncListTask = new LightDownloadAsyncListTask(LightUpdateService.this, mVersionInfoList);
            downloadAsyncListTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
            try {
                synchronized (downloadAsyncListTask) {
                    // As in the rename and verify steps, isAllFinish is checked while holding the
                    // monitor so a completion signal sent before wait is not missed.
                    if (!downloadAsyncListTask.isAllFinish()) {
                        downloadAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(getClass(), "下载出错:" + e.getMessage());
                LightAppLog.e("下载出错:" + e.getMessage());
                e.printStackTrace();
            }
            Logger.i(TAG, "下载任务完成");
            LightAppLog.i("下载任务完成");

            Logger.i(TAG, "启动重命名任务");
            LightAppLog.i("启动重命名任务");
            // 获取最新的所有组件，并启动重命名任务
            LightAppFactory mLightAppFactory = LightAppFactory.getInstance();
            // The updating list is fetched again once the downloads have ended, so the rename runs
            // on whatever that list holds at that point.
            LightRenameAsyncListTask renameAsyncListTask = new LightRenameAsyncListTask(LightUpdateService.this, mLightAppFactory.getLightUpdatingComponentList().getRaw());
            renameAsyncListTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
            try {
                synchronized (renameAsyncListTask) {
                    if (!renameAsyncListTask.isAllFinish()) {
                        renameAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(getClass(), "重命名出错:" + e.getMessage());
                LightAppLog.e(TAG, "重命名出错:" + e.getMessage());
                e.printStackTrace();
            }
            Logger.i(TAG, "重命名任务结束");
            LightAppLog.i("重命名任务结束");

            Logger.i(TAG, "启动校验任务");
            LightAppLog.i("启动校验任务");
            // The installed list is verified again after the second rename.
            LightVerifyComponentAsyncListTask verifyComponentAsyncListTask = new LightVerifyComponentAsyncListTask(LightUpdateService.this, mLightAppFactory.getLightComponentList().getRaw());
            verifyComponentAsyncListTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
            try {
                synchronized (verifyComponentAsyncListTask) {
                    if (!verifyComponentAsyncListTask.isAllFinish()) {
                        verifyComponentAsyncListTask.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.e(getClass(), "校验任务出错:" + e.getMessage());
                LightAppLog.e("校验任务出错:" + e.getMessage());
                e.printStackTrace();
            }
            Logger.i(TAG, "校验任务完成");
            LightAppLog.i("校验任务完成");

            // After verification, the full installed list goes to LightUpdateManager, which
            // handles the components no longer in use.
            List<LightComponent> unusingComponentList = LightAppFactory.getInstance().getLightComponentList().getAllComponents();
            LightUpdateManager.getInstance().updateWithUnusedComponent(unusingComponentList);
        } else {
           Logger.w(TAG, "获取更新数据失败,退出");
            LightAppLog.e("获取更新数据失败, 退出");
            // In this class, only this failure path commits LightAppLog.
            LightAppLog.commit();
        }
    }

    /**
     * 获取服务端上层应用前端组件版本情况
     *
     * @throws JSONException     服务端数据格式错误
     * @throws IOException       连接服务端错误
     * @throws ResourceException 服务端返回结果错误
     */
    private List<LightVersionInfo> getVersionInfoFromServer() throws JSONException, IOException, ResourceException {
        List<LightVersionInfo> mVersionInfoList = new ArrayList<LightVersionInfo>();
        // The user id comes from AppFactory, not from the uid carried by the update-request
        // intent.
        String serverUrl = getUpdateServerUrl(AppFactory.instance().getUid());
        Logger.i(TAG, "updateServerUrl : " + serverUrl);
        // getUpdateServerUrl returns null when the package lookup fails. TextUtils.isEmpty treats
        // null as empty, so an empty list comes back and the caller logs failure.
        if (TextUtils.isEmpty(serverUrl)) {
            return mVersionInfoList;
        }

        LightAppLog.i("更新的请求地址为：" + serverUrl);
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", true);
        // 向服务端发送组件更新文件地址请求
        ClientResource mUpdateComponentFileRequest = new ClientResource(serverUrl);
        mUpdateComponentFileRequest.setOptions(options);

        // The data arrives in two requests. This GET returns a JSON object whose cs_url names the
        // update file, and SecurityUtils.loadJson then loads that file as a JSON array of
        // component entries.
        String updateFileUrlJSONString = mUpdateComponentFileRequest.get();
        JSONObject updateFileUrlJSONObj = new JSONObject(updateFileUrlJSONString);
        // 向服务端发送组件更新文件下载地址请求
        String updateFileUrl = updateFileUrlJSONObj.getString("cs_url");
        String updateFileJSONString = SecurityUtils.loadJson(updateFileUrl);
        JSONArray updateFileJSONArray = new JSONArray(updateFileJSONString);
        // 放入容器
        for (int i = updateFileJSONArray.length(); i > 0; i--) {
            LightVersionInfo mVersionInfo = new LightVersionInfo();
            JSONObject objectJSON = updateFileJSONArray.getJSONObject(i - 1);
            // The component id is derived from the entry's namespace and bizName.
            mVersionInfo.setComponentId(ProtocolUtils.getComId(objectJSON.getString("namespace"), objectJSON.getString("bizName")));
            mVersionInfo.setVersionType(objectJSON.getString("version"));
            mVersionInfo.setType(objectJSON.getString("componentType"));
            mVersionInfo.setHost(objectJSON.getString("host"));
            mVersionInfo.setUpdateTime(objectJSON.getLong("updateTime"));
            mVersionInfo.setMd5FileRSA(objectJSON.getString("md5FileRSA"));
            mVersionInfo.setDownUrl(objectJSON.getString("zip"));
            mVersionInfoList.add(mVersionInfo);
        }
        return mVersionInfoList;
    }

    /**
     * For example, with package p.q, versionCode 12 and uid 34, the path is
     * /v0.1/app/p.q/android/12/coms?userId=34, appended to the lite_app_host value. If the package
     * info cannot be found, the trace is printed and null is returned.
     */
    private String getUpdateServerUrl(long uid) {
        String updateFileUrl = null;
        String lightAppHost = AppFactory.instance().getConfigManager().getEnvironment("lite_app_host");
        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            updateFileUrl = lightAppHost + String.format(UPDATE_SERVER_URL, packageName, packageInfo.versionCode, uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return updateFileUrl;
    }

    /**
     * processStatus starts at READY, and the main task moves it straight to FINISH. The
     * update-request thread only compares it against FINISH.
     */
    enum HotFixProcessStatus {
        READY, RENAME, VERIFY, DOWNLOAD, FINISH;

        HotFixProcessStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
