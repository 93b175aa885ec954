/*
 * Checks a server for a newer app version and, when one is found, opens the download screen.
 * beginCheckUpdate validates the main activity class name, fills in a default listener and a
 * default JSON parser when none is given, and starts UpdateAsyncTask only if shouldBeginCheck
 * allows it. On a background thread, checkVersionStatus fetches the JSON through ClientResource,
 * parses it, compares version codes and stores the outcome in the singleton's fields (state,
 * mCode, mMsg, mLastTick, mVersionEntity). Back on the UI thread, onPostExecute fires an app event
 * and applies a series of suppression checks: downloads or patches already running, repeat
 * dialogs, a postponed reminder, disk space and the current screen. It then cleans old files and
 * calls showUpdateDlg, which starts DownloadService and DownloadActivity.
 */
package com.nd.android.common.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 软件升级
 */
public class AppUpdate {
    private static final String TAG = AppUpdate.class.getSimpleName();

    /**
     * 代码，见各常量值定义，也可为其他错误码
     */
    private String mCode;
    /**
     * 消息
     */
    private String mMsg;
    /**
     * Result of the last successful check. It is set only on the success path of
     * checkVersionStatus and is returned unchanged while that result has not expired.
     */
    private UpdateState state;
    /**
     * 本次检查的版本号
     */
    private int mCheckCode = -1;

    /**
     * 上次检测到文件的时间
     */
    private long mLastDownFileTime;

    /**
     * 超时时间，3600秒
     */
    private long mExpireTick = 1000 * 60 * 60;
    /**
     * Set by beginCheckUpdate before the expiry gate is checked, so it is replaced even when no
     * new check starts.
     */
    private IAppUpdateListener mAppUpdateListener;
    /**
     * Last parsed server response. It is written on the background thread and read in
     * onPostExecute. Failure paths that occur before parsing leave the previous response in place.
     */
    private IVersionEntity mVersionEntity;

    /**
     * Fully qualified class name that donotShowUpdateDlg compares against the top activity.
     */
    private String mainContainerActivityName;
    /**
     * Time of the last check that returned code "0". Fields are initialised in order, so this
     * takes mExpireTick's initial 3600000 and starts at -3600000. Any current time t then gives t
     * + 3600000 >= 3600000, so the first check is always expired.
     */
    private long mLastTick = -mExpireTick;
    /**
     * 参数map
     */
    private Map<String, String> mParamMap;
    /**
     * Handle of the latest check, used to refuse a new check while one is running and to cancel
     * it.
     */
    private AsyncTask mUpdateAsyncTask;

    /**
     * 状态机，用于维护最新的检查结果
     *
     */
    public static enum UpdateState {
        /**
         * 最新版本
         */
        LATEST,
        /**
         * 需要强制升级
         */
        NEED_FORCE_UPDATE,
        /**
         * 需要非强制升级
         */
        NEED_UNFORCE_UPDATE,
        /**
         * 请求错误
         */
        REQUEST_ERROR,
        /**
         * 网络错误
         */
        NET_ERROR,
        /**
         * 其他原因
         */
        OTHER_ERROR,
        /**
         * 解析数据错误
         */
        PARSE_JSON_ERROR,
        /**
         * 已经下载中
         */
        HAVE_DOWNING,
        ;

        UpdateState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * volatile makes a thread that reads a non-null instance see a fully constructed object, which
     * the double-checked lock in instance() depends on.
     */
    private static volatile AppUpdate mInstance = null;

    private AppUpdate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the implementation instance.
     */
    public static AppUpdate instance() {
        // The outer test skips locking once the instance exists. The inner test, under the class
        // lock, stops two racing threads from each creating an instance.
        if (mInstance == null) {
            synchronized (AppUpdate.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdate();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resetting to -1 lifts the same-version suppression in onPostExecute, so the next positive
     * result can show the dialog again.
     */
    public void initCheckCode() {
        mCheckCode = -1;
    }

    /**
     * Starts the download service before the activity. FLAG_ACTIVITY_NEW_TASK is required because
     * callers pass an application context, which cannot start an activity in an existing task.
     * SINGLE_TOP reuses an instance already on top.
     */
    public void showUpdateDlg(Context context, IVersionInfo info, boolean isMulCheck) {
        final Context c = context;
        Intent i = new Intent(c, DownloadService.class);
        c.startService(i);

        Intent intent = new Intent(c, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(".EXTRA_VERSION_INFO", info);
        intent.putExtra(".IS_MULTI_CHECK", isMulCheck);
        c.startActivity(intent);
    }

    public IAppUpdateListener getAppUpdateListener() {
        return mAppUpdateListener;
    }

    public long getLastDownFileTime() {
        return mLastDownFileTime;
    }

    /**
     * shouldBeginCheck allows a new check while less than the expiry time has passed since this
     * time.
     */
    public void setLastDownFileTime(long time) {
        mLastDownFileTime = time;
    }

    /**
     * 开始检查版本更新
     *
     * @param context
     *            上下文，内部使用其application context
     * @param parseVersionInfo
     *            如需要重新定义版本对象解析，自行实现接口；为null时使用默认解析
     * @param listener
     *            更新结果的回调；为null时使用默认的Listener
     * @param isMulCheck
     * @param isUserTriggerd
     * @param mainClsName
     *            MainContainer的类名（带包名）
     */
    public void beginCheckUpdate(final Context context, IParseVersionInfo parseVersionInfo, IAppUpdateListener listener,
                                 boolean isMulCheck, boolean isUserTriggerd, final String mainClsName) {
        // 保存MainContainerActivity
        if (TextUtils.isEmpty(mainClsName)) {
            // A missing name aborts before the context or running-task checks.
            Logger.e(TAG, "MainContainerActivity 的类名（带包名）为空，因此不能检查更新");
            return;
        } else {
            mainContainerActivityName = mainClsName;
            Logger.i(TAG, "传入的MainContainerActivity的类名为： " + mainContainerActivityName);
        }

        // Only a task in RUNNING state blocks. A finished or cancelled task lets a new check
        // proceed.
        if (mUpdateAsyncTask != null && mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.w(TAG, "检查更新正在运行");
            return;
        } else if (context == null) {
            // A null context only logs, so no check starts and the listener is left unchanged.
            Logger.e(TAG, "context is empty");
        } else {
            // 用application的context来代替传入的context
            final Context context1 = context.getApplicationContext();

            // 内部使用默认的UI更新框界面
            if (listener == null) {
                // The default listener is built with the application context, so it does not hold
                // a reference to the caller's activity.
                mAppUpdateListener = new DefaultAppUpdateListener(context1);
            } else {
                mAppUpdateListener = listener;
            }

            // 默认的版本号解析
            if (parseVersionInfo == null) {
                // Default parser: maps the JSON onto DefaultVersionEntity and takes the check URL
                // from ToolsUtil.getUpdateUrl.
                parseVersionInfo = new IParseVersionInfo() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public IVersionEntity json2pojo(String jsonData) throws Exception {
                        return JsonUtils.json2pojo(jsonData, DefaultVersionEntity.class);
                    }

                    @Override
                    public String getUrl() {
                        return ToolsUtil.getUpdateUrl(context1);
                    }
                };
            }

            // A check starts when the cached result has expired, when a file was downloaded within
            // the expiry time, or when the user asked for it.
            if (shouldBeginCheck(isUserTriggerd)) {
                Logger.i(TAG, "检查符合条件，触发线程去查询版本信息");
                // 先取消正在运行的检查
                cancelCheckUpdate();

                // The task always receives the application context and the listener already stored
                // in mAppUpdateListener.
                mUpdateAsyncTask = new UpdateAsyncTask(context1, parseVersionInfo, mAppUpdateListener,
                        isMulCheck, isUserTriggerd).execute();
            } else {
                Logger.i(TAG, "尚未过期，不触发线程去查询版本信息");
            }
        }
    }

    /**
     * 开始检查版本更新，使用默认的版本解析
     *
     * @param context
     * @param listener
     * @param isMulCheck
     * @param isUserTriggerd
     * @param mainClsName
     *            MainContainer的类名（带包名）
     */
    public void beginCheckUpdate(final Context context, IAppUpdateListener listener, boolean isMulCheck,
                                 boolean isUserTriggerd, final String mainClsName) {
        // Passing a null parser makes the full overload install the default JSON parser.
        beginCheckUpdate(context, null, listener, isMulCheck, isUserTriggerd, mainClsName);
    }

    /**
     * 开始检查版本更新，这里使用的是默认的AppUpdate的Listener和默认的版本解析
     *
     * @param context
     * @param isMulCheck
     * @param isUserTriggerd
     * @param mainClsName
     *            MainContainer的类名（带包名）
     */
    public void beginCheckUpdate(final Context context, boolean isMulCheck, boolean isUserTriggerd,
                                 final String mainClsName) {
        // 不传入listener，使用默认的listener
        beginCheckUpdate(context, null, null, isMulCheck, isUserTriggerd, mainClsName);
    }

    /**
     * Cancels nothing and keeps state. It only makes the next isExpire true, so checkVersionStatus
     * goes to the network instead of returning the cached state.
     */
    public void destroy() {
        // 重置上次检查时间，使下次检查立即过期
        mLastTick = -mExpireTick;
        Logger.d(TAG, "mLastTick 被初始化了  " + mLastTick);
    }

    /**
     * 取消更新（只能取消检测，不能取消已经开始的下载）
     *
     * @return 是否取消了正在运行的检测
     */
    public boolean cancelCheckUpdate() {
        // true means a running check was cancelled. Any other case, including a null task, returns
        // false and changes nothing.
        boolean flag = true;
        if (mUpdateAsyncTask == null || mUpdateAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            flag = false;
        } else {
            // cancel(true) may interrupt the worker thread. The cancelled flag then makes
            // doInBackground return null if it has not started, and stops onPostExecute from
            // acting.
            mUpdateAsyncTask.cancel(true);
            mUpdateAsyncTask = null;
        }
        return flag;
    }

    /**
     * 是否检测更新超时，超时后才允许检测
     */
    public boolean isExpire() {
        // Example: mLastTick 1000, expiry 3600000, now 3601000 gives a difference of 3600000,
        // which is >= the expiry, so the check has expired.
        long tick = System.currentTimeMillis();
        boolean ret = (tick - mLastTick) >= mExpireTick;
        return ret;
    }

    /**
     * 获得超时时间
     *
     * @return 单位毫秒
     */
    public long getExpireTime() {
        return mExpireTick;
    }

    /**
     * 设置超时时间
     *
     * @param minute,单位分钟
     */
    public void setExpireTime(long minute) {
        // The minute value is a long, so the product is computed in long. For example, 30 gives
        // 1800000 ms. mLastTick is not touched, so the new value applies from the next comparison.
        mExpireTick = 1000 * 60 * minute;
    }

    /**
     * 设置重要参数
     *
     * @param map
     * @return false 参数为空，失败；true设置成功
     *
     */
    public boolean setParam(Map<String, String> map) {
        // A null map is rejected and the previous map is kept. Otherwise the same reference is
        // stored and getParam returns it.
        boolean ret = true;
        if (map == null) {
            LogHandler.i(TAG, "想要设置的升级地址 参数非法");
            ret = false;
        } else {
            LogHandler.i(TAG, "设置自动更新参数");
            mParamMap = map;
        }
        return ret;
    }

    public Map<String, String> getParam() {
        return mParamMap;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMsg;
    }

    /**
     * 判断是否不弹出升级框：当前界面不是MainContainerActivity、非用户主动触发且为强制升级时，不弹框。
     * 这里使用传入的MainContainerActivity的类名（包名+类名）进行比较
     */
    public boolean donotShowUpdateDlg(Context context, boolean isUserTriggered, UpdateState update_state) {
        // false means show the dialog. Every early exit and every exception leaves it false.
        boolean flag = false;

        // 用户主动触发时，或在主Container界面时，正常弹出提示框
        if (context == null) {
            return flag;
        }
        String currentActivityName = null;
        try {
            // 获得当前Activity
            // <uses-permission
            // android:name="android.permission.GET_TASKS" />
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return flag;
            }
            // get(0) throws on an empty list. This, like a permission failure, lands in the catch
            // block, and the dialog is shown.
            ActivityManager.RunningTaskInfo rti = activityManager.getRunningTasks(1).get(0);
            currentActivityName = rti.topActivity.getClassName();
            Logger.i(TAG, "当前activity是： " + currentActivityName);
            if (TextUtils.isEmpty(currentActivityName)) {
                return flag;
            }
            if (TextUtils.isEmpty(mainContainerActivityName)) {
                return flag;
            }
            // Only suppresses when all three hold: the user is away from the main container, the
            // check was automatic, and the update is forced. A user-triggered or optional update
            // is never blocked here.
            if (!currentActivityName.equals(mainContainerActivityName)) {
                if (!isUserTriggered && update_state == UpdateState.NEED_FORCE_UPDATE) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "获取当前Activity出错 ");
        }

        return flag;
    }

    /**
     * 根据检查版本更新的情况，触发是否有新版本的事件
     *
     */
    private void sendUpdateEvent(Context ctx, boolean flag) {
        // Carries a single boolean under "have_new_version" to listeners of the app-level event
        // below.
        MapScriptable param = new MapScriptable<String, Object>();
        param.put("have_new_version", flag);
        AppFactory.instance().triggerEvent(ctx,
                "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", param);
    }

    /**
     * 异常的堆栈轨迹
     *
     * @param e
     */
    private void saveExceptionInfo(Throwable e) {
        // PrintWriter with autoflush writes the full stack trace into the in-memory StringWriter.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        pw.flush();
        sw.flush();
        // 堆栈写入字符串后输出到日志

        String content = "";
        // StringWriter.close declares IOException, so closing needs this handler. If it fails,
        // content may still hold the trace or stay empty.
        try {
            content = sw.toString();
            sw.close();
            pw.close();
        } catch (IOException e1) {
            Logger.d(TAG, "saveExceptionInfo:" + e.getMessage());
        }
        // 失败不影响主要流程
        LogHandler.d(TAG, content);
    }

    /**
     * 条件：距上次下载文件的时间不超过超时时间、或者检查已过期、或者是用户触发
     * 如果条件符合，才会发出向服务器的请求
     *
     * @param isUserTriggerd
     *            判断是否是用户触发的操作
     * @return 是否开始检查
     */
    private boolean shouldBeginCheck(boolean isUserTriggerd) {
        // Example: lastDownFileTime never set is 0, so the interval equals the current epoch
        // millis, which is far above any normal expiry. That condition is false and the result
        // depends on isExpire and user trigger.
        boolean lastDownFileCheck = false;
        long lastDownFileTime = getLastDownFileTime();
        long lastDownTimeInterval = 0;

        // 防止出现负值
        if (lastDownFileTime < 0) {
            lastDownFileTime = 0;
        }
        long expireTime = getExpireTime();
        if (expireTime < 0) {
            expireTime = 0;
        }
        lastDownTimeInterval = System.currentTimeMillis() - lastDownFileTime;
        // A clock set backwards makes the interval negative. It is clamped to 0, which counts as a
        // recent download whenever the expiry is positive.
        if (lastDownTimeInterval < 0) {
            lastDownTimeInterval = 0;
        }

        if (lastDownTimeInterval < expireTime) {
            lastDownFileCheck = true;
        }

        // Any one of the three conditions is enough to start a network check.
        return isExpire() || lastDownFileCheck || isUserTriggerd;
    }

    /**
     * 根据升级地址和当前的版本号，判断app更新情况
     *
     * @param app_url
     *            升级检查地址
     * @param versionCode
     *            当前的版本号
     * @param parseVersionInfo
     *            版本信息解析
     * @return 更新状态
     */
    private synchronized UpdateState checkVersionStatus(String app_url, int versionCode,
                                                        IParseVersionInfo parseVersionInfo) {
        // Trimmed first, so a URL of only spaces fails the emptiness test below.
        if (!TextUtils.isEmpty(app_url)) {
            app_url = app_url.trim();
        }

        LogHandler.d(TAG, "start to check version.");

        if (TextUtils.isEmpty(app_url)) {
            mCode = "OTHER_ERROR";
            mMsg = "package name is empty";
            return UpdateState.OTHER_ERROR;
        }

        long tick = System.currentTimeMillis();
        // Within the expiry window since the last success, no request is made and mVersionEntity
        // still holds the earlier response. This lets repeated calls reuse one server answer.
        if (tick - mLastTick < mExpireTick) {
            return state;
        }

        // 数据平台标签信息
        Map<String, Object> data_platform_tags = new HashMap<>();
        // Tag map attached to every exception report from this method.
        data_platform_tags.put("module", "sdp-common-update");

        ClientResource cr = new ClientResource(app_url);

        try {
            long startTime = System.currentTimeMillis();
            String resultJSONString = cr.get();
            long endTime = System.currentTimeMillis();
            long interval = endTime - startTime;
            // A request slower than the reporter's limit is reported as a warning with code 1010,
            // using a fresh exception as the marker. The response is still processed normally.
            if (interval > ExceptionReporterUtils.getRequestLimit()) {
                // request请求时长超过指定时长，因此需要上报到服务器
                ExceptionUtils.uploadException("maincomponentgradle", 1010,
                        new Exception(), ExcLevel.WARN, cr.getTraceId(), data_platform_tags);
            }
            LogHandler.d(TAG, "response: " + resultJSONString);
            mVersionEntity = parseVersionInfo.json2pojo(resultJSONString);
            if (mVersionEntity == null) {
                return UpdateState.PARSE_JSON_ERROR;
            }

            mCode = mVersionEntity.getCode();
            mMsg = mVersionEntity.getMsg();

            // Only the string "0" is success. A null or other code returns REQUEST_ERROR without
            // updating mLastTick, so the next call tries the server again.
            if (mCode == null || !mCode.equals("0")) {
                return UpdateState.REQUEST_ERROR;
            }

            // Stamped before comparing versions, so both "update needed" and "latest" are cached
            // for the expiry period.
            mLastTick = System.currentTimeMillis();

            IVersionInfo versionInfo = mVersionEntity.getData();
            // Server and local version codes are compared as integers. For example, server "120"
            // against local 118 means an update is needed; an equal value or missing data gives
            // LATEST.
            if (versionInfo != null && StringUtils.toInt(versionInfo.getVersionCode()) > versionCode) {
                if (versionInfo.isForceUpdate()) {
                    state = UpdateState.NEED_FORCE_UPDATE;
                } else {
                    state = UpdateState.NEED_UNFORCE_UPDATE;
                }
            } else {
                mCode = "NO_NEW_VERSION";
                mMsg = "NO_NEW_VERSION";
                state = UpdateState.LATEST;
            }

            return state;
        } catch (JSONException e) {
            ExceptionUtils.uploadException("maincomponentgradle", 1011, e,
                    ExcLevel.ERROR, cr.getTraceId(), data_platform_tags);
            saveExceptionInfo(e);
            mMsg = "PARSE_DATA_ERROR";
            mCode = "PARSE_DATA_ERROR";
            return UpdateState.PARSE_JSON_ERROR;
        } catch (ResourceException ee) {
            ExceptionUtils.uploadException("maincomponentgradle", 1012, ee,
                    ExcLevel.ERROR, cr.getTraceId(), data_platform_tags);
            saveExceptionInfo(ee);
            // mCode becomes the numeric status as text, for example "404". mMsg changes only when
            // extra error info is present; otherwise it keeps its previous value.
            com.nd.smartcan.core.restful.Status status = ee.getStatus();
            mCode = String.valueOf(status.getCode());
            if (ee.getExtraErrorInfo() != null) {
                ExtraErrorInfo extraErrorInfo = ee.getExtraErrorInfo();
                mMsg = extraErrorInfo.getMessage();
            }
            return UpdateState.NET_ERROR;
        } catch (Exception ee) {
            ExceptionUtils.uploadException("maincomponentgradle", 1012, ee,
                    ExcLevel.ERROR, cr.getTraceId(), data_platform_tags);
            saveExceptionInfo(ee);
            mCode = "OTHER_ERROR";
            mMsg = ee.getMessage();
            return UpdateState.OTHER_ERROR;
        }
    }

    /**
     * Non-static inner class, so it reads and writes the enclosing singleton's fields
     * (mVersionEntity, mCheckCode, mCode, mMsg) directly.
     */
    public class UpdateAsyncTask extends AsyncTask<String, String, UpdateState> {
        private Context context;
        private IAppUpdateListener appUpdateListener;
        private IParseVersionInfo parseVersionInfo;

        private boolean isMulCheck;
        private boolean isUserTriggered;

        public UpdateAsyncTask(Context ctx, IParseVersionInfo parseVersionInfo, IAppUpdateListener appUpdateListener,
                               boolean isMulCheck, boolean isUserTriggered) {
            // Keeps only the application context, so the task does not hold onto an activity.
            this.context = ctx != null ? ctx.getApplicationContext() : ctx;
            this.parseVersionInfo = parseVersionInfo;
            this.appUpdateListener = appUpdateListener;

            this.isMulCheck = isMulCheck;
            this.isUserTriggered = isUserTriggered;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected UpdateState doInBackground(String... params) {
            // Runs off the UI thread. checkVersionStatus is synchronized on the singleton, so
            // overlapping tasks run one after another. Cancellation before start yields null.
            UpdateState result = isCancelled() ? null : checkVersionStatus(parseVersionInfo.getUrl(),
                    ToolsUtil.getAppVersionCode(context), parseVersionInfo);

            return result;
        }

        @Override
        protected void onPostExecute(UpdateState result) {
            // A null result means the task was cancelled; nothing is reported or shown in that
            // case.
            if (!isCancelled() && result != null) {
                boolean needUpdate = false;
                if (result == UpdateState.NEED_FORCE_UPDATE || result == UpdateState.NEED_UNFORCE_UPDATE) {
                    needUpdate = true;
                }
                // Fired for every completed check, errors included. It is true only for the two
                // update-needed states, before any suppression below.
                sendUpdateEvent(context, needUpdate);
                // Null only when no response has ever been parsed, for example when the first
                // request failed.
                if (mVersionEntity == null) {
                    Logger.w(TAG, "mVersionEntity is null");
                    appUpdateListener.onAppUpdateFailed(getCode(), getMessage());
                    return;
                }
                IVersionInfo versionInfo = mVersionEntity.getData();
                if (versionInfo == null) {
                    // Uses the entity's own code and message rather than mCode and mMsg, which may
                    // have been overwritten by a later failure.
                    appUpdateListener.onAppUpdateFailed(mVersionEntity.getCode(), mVersionEntity.getMsg());
                    return;
                }

                String code = getCode();
                String msg = getMessage();
                String url = mVersionEntity.getData().getDownloadUrl();
                String patchUrl = mVersionEntity.getData().getPatchDownloadUrl();
                String apkPath = ToolsUtil.getLocalPathFromVersion(context, versionInfo);
                String patchPath = ToolsUtil.getLocalPatchFromVersion(context, versionInfo);

                // An existing download of either the full package or the patch turns this into a
                // non-update, so a second dialog does not start the same download again.
                if ((!TextUtils.isEmpty(url) && DownloadEntityMgr.instance().isDownloading(url, apkPath))
                        || (!TextUtils.isEmpty(patchUrl) && DownloadEntityMgr.instance().isDownloading(patchUrl, patchPath))) {
                    needUpdate = false;
                    code = "HAVE_DOWNING";
                    msg = "HAVE_DOWNING";
                }

                // Checked after the download test, so when both hold, the reported code is
                // HAVE_PATCHING.
                if (!TextUtils.isEmpty(patchUrl) && DownloadEntityMgr.instance().isPatching(patchUrl, patchPath)) {
                    needUpdate = false;
                    code = "HAVE_PATCHING";
                    msg = "HAVE_PATCHING";
                }

                // Every non-update outcome ends here, including LATEST, all error states and the
                // two busy cases.
                if (!needUpdate) {
                    LogHandler.e(TAG, "code: " + code + ", msg: " + msg);
                    appUpdateListener.onAppUpdateFailed(code, msg);

                    // 既不在下载也不在合成补丁时，清除旧的下载包以及中间文件
                    if (!"HAVE_DOWNING".equals(code)
                            && !"HAVE_PATCHING".equals(code)) {
                        LogHandler.w(TAG, "执行删除操作，清除旧的下载包 以及中间文件");
                        AppFactory.instance().getExecutor().execute(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context), new String[]{
                                        ".patch", ".apk", ".tmp"}, null);
                            }
                        });
                    }
                    return;
                }

                // A new version with neither a full nor a patch URL cannot be downloaded, so it is
                // reported as a failure.
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(patchUrl)) {
                    LogHandler.e(TAG, "no download url and patch url.");
                    appUpdateListener.onAppUpdateFailed("NO_DOWNLOAD_URL",
                            "NO_DOWNLOAD_URL");
                    return;
                } else {
                    int version = StringUtils.toInt(versionInfo.getVersionCode());
                    SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context);
                    // The same version whose dialog was already shown, on a single check for an
                    // optional update, is skipped. The exception is when the
                    // "show_dialog_next_time" flag is set, and that flag is cleared so it allows
                    // only one repeat.
                    if (mCheckCode == version && !isMulCheck && !versionInfo.isForceUpdate()) {
                        boolean showDialogNextTime = spUtil.getBoolean("show_dialog_next_time", false);
                        if (showDialogNextTime) {
                            // 此处恢复标记
                            spUtil.putBoolean("show_dialog_next_time", false);
                        } else {
                            return;
                        }
                    }

                    // 非强制升级且非用户触发时，未到下一次弹升级框的时间则不弹框
                    if ((result == UpdateState.NEED_UNFORCE_UPDATE) && !isUserTriggered) {
                        // Default 0 means no postponement, so the dialog is allowed. Forced or
                        // user-triggered checks skip this test.
                        long nextUpdateTimeMillis = spUtil.getLong("next_update_timeMillis", 0);
                        if (System.currentTimeMillis() < nextUpdateTimeMillis) {
                            return;
                        }
                    }

                    // Needs 2.5 times the package size free unless the package already exists
                    // locally. For example, a size of "40000000" requires more than 100000000
                    // reported as available.
                    if(!ToolsUtil.isFileExist(apkPath, versionInfo) && StringUtils.toLong(versionInfo.getSize()) * 2.5 > ToolsUtil.getSdCardAvailableSize()) {
                        LogHandler.e(TAG, "磁盘空间不足，无法更新");
                        Toast.makeText(context, R.string.common_update_storage_not_enough, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Deletes other .apk and .patch files but keeps this version's package and
                    // patch by name. .tmp files are not in the list here, so they stay.
                    AppFactory.instance().getExecutor().execute(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context),
                                    new String[]{".patch", ".apk"}, new String[]{new File(apkPath).getName(),
                                            new File(patchPath).getName()});
                        }
                    });
                    // When a forced dialog is blocked on a secondary screen, destroy() makes the
                    // cached result expire, so the next check hits the server and can show it from
                    // the main screen.
                    if(donotShowUpdateDlg(context, isUserTriggered, result)) {
                        Logger.i(TAG, "阻止二级界面中显示强制升级对话框，并还原更新阈值");
                        destroy();
                        return;
                    }
                    // mCheckCode is recorded only after the dialog is shown, which arms the
                    // same-version suppression above for the following checks.
                    showUpdateDlg(context, versionInfo, isMulCheck);
                    mCheckCode = version;
                }
            }
        }
    }
}
