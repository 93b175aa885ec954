/*
 * Maps page URIs to activity classes and starts them, and at startup checks the APK signature and
 * trial period on a background thread, ending the process when a check fails. getPage is the one
 * lookup that goPage and goPageForResult build on, and buildIntent turns its PageWrapper into an
 * Intent. When the main container is opened, the component id and an optional page id travel as
 * extras that MainContainerActivity reads in onCreate. That activity registers itself through
 * saveContext and clears itself through destroyContext. Exit requests reach it as local broadcasts
 * sent from exitApplication or exitWithMessage.
 */
package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.component.Setting.SettingActivity;
import com.nd.component.devtool.DevToolActivity;
import com.nd.component.utils.ContainerHelper;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 应用主组件（cmp://com.nd.smartcan.appfactory.main_component）：提供带 tab 栏的主界面
 * （页面 main、main_fragment）以及 tab 设置、设置、开发者工具、启动耗时页面；
 * 初始化后校验应用签名与试用期，不通过时结束应用。
 */
public class MainComponent extends ComponentBase {

    private static final String TAG = "MainComponent";

    /**
     * Page names matched by getPage. They are only tried after ContainerHelper declines the URI,
     * so a URI it supports never reaches these branches.
     */
    public static final String PAGE_SET_TAB = "set_tab";
    public static final String PAGE_SETTING = "setting";
    public static final String PAGE_DEV_TOOL = "devtool";
    public static final String PAGE_PERFORM = "perform";

    private static final String KEY_TRIAL_FIRST_TIME = "main_component_trial_first_time";

    /**
     * Held weakly so this component does not keep the main container activity from being garbage
     * collected. It is null when nothing is saved or after destroyContext.
     */
    private WeakReference<Activity> mContainerContext;

    @Override
    public void onInit() {
        Logger.i(TAG, "MainComponent onInit, id = " + getId());
        // Binds the exit-application event, under this component's id, to the handler named
        // exitApplication below.
        AppFactory.instance().registerEvent(getContext(), MainContainerConstant.EVENT_EXIT_APPLICATION, getId(),
                "exitApplication", false);
    }

    @Override
    public void afterInit() {
        checkApplication(getContext());
    }

    @Override
    public void onDestroy() {
        destroyContext();
    }

    /**
     * 后台校验应用签名与试用期；不通过时提示并结束应用
     */
    private void checkApplication(final Context context) {
        // Without a context both checks are skipped and the app keeps running.
        if (context == null) {
            return;
        }
        // Captured once and used by the thread for both checks and the exit toast, so the thread
        // does not hold the caller's own context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 应用启动时登记了证书（ClassDelegate）才能比对签名；比对不一致或出错时结束应用
                boolean pass = true;
                if (MainComManager.instance().getICertificate() != null) {
                    try {
                        pass = MainComponentUtils.isAPKNotBeChange(appContext);
                    } catch (Exception e) {
                        Logger.w(TAG, "应用签名校验出现异常：" + e.getMessage());
                        pass = false;
                    }
                } else {
                    Logger.w(TAG, "没有登记应用证书，不比对应用签名");
                }
                // A failed or erroring signature check exits at once and skips the trial check.
                // With no certificate, pass stays true and only the trial check decides.
                if (!pass) {
                    Logger.w(TAG, "应用签名不一致，退出应用");
                    exitWithMessage(appContext, R.string.maincomponent_apk_changed);
                    return;
                }
                if (MainComponentUtils.isBeyondTrialPeriod(appContext, MainContainerConstant.TRIAL_PERIOD,
                        KEY_TRIAL_FIRST_TIME)) {
                    Logger.w(TAG, "超过试用期，退出应用");
                    exitWithMessage(appContext, R.string.maincomponent_trial_period_expired);
                }
            }
        }, "MainComponentCheck").start();
    }

    private void exitWithMessage(final Context context, final int resId) {
        // Posted to the main looper because this is called from the check thread, which has no
        // Looper for the Toast. MainContainerActivity finishes itself when it receives the finish
        // broadcast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent(MainContainerConstant.ACTION_FINISH_MAINCONTAINERACTIVITY));
                // The kill runs on its own thread so the 2000 ms sleep does not block the main
                // thread that shows the toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // 结束应用前的等待被打断，直接结束
                        }
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }, "MainComponentExit").start();
            }
        });
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // A null URI or a blank page name yields null, which goPage and goPageForResult treat as
        // no page.
        if (uri == null || TextUtils.isEmpty(uri.getPageName())) {
            return null;
        }
        String pageName = uri.getPageName();
        PageWrapper wrapper = null;
        ContainerHelper containerHelper = new ContainerHelper(uri);
        // ContainerHelper is checked first, so a URI it supports always maps to a container class
        // whatever its page name.
        if (containerHelper.canSupport()) {
            // 在主容器中再打开主容器时使用子容器（返回键不按 Home 处理）
            String className = context instanceof IContainInterface
                    ? containerHelper.getSubContainerClassName() : containerHelper.getContainerClassName();
            wrapper = new PageWrapper(className, uri);
            Intent intent = new Intent();
            intent.putExtra(MainContainerConstant.KEY_MAINCOMPONENT_ID, getId());
            String pageId = getParam(uri, MainContainerConstant.KEY_PAGE_ID);
            // These extras are what MainContainerActivity reads in onCreate. An empty page id is
            // not passed, so the container sees null and uses its default tab page id.
            if (!TextUtils.isEmpty(pageId)) {
                intent.putExtra(MainContainerConstant.KEY_PAGE_ID, pageId);
            }
            wrapper.setIntent(intent);
        } else if (PAGE_SET_TAB.equals(pageName)) {
            wrapper = new PageWrapper(DragGridViewActivity.class.getName(), uri);
        } else if (PAGE_SETTING.equals(pageName)) {
            wrapper = new PageWrapper(SettingActivity.class.getName(), uri);
        } else if (PAGE_DEV_TOOL.equals(pageName)) {
            wrapper = new PageWrapper(DevToolActivity.class.getName(), uri);
        } else if (PAGE_PERFORM.equals(pageName)) {
            wrapper = new PageWrapper(ShowPerformListActivity.class.getName(), uri);
        } else {
            // Unknown names leave wrapper null, so both callers log and start nothing.
            Logger.w(TAG, "unknown page " + uri.getPageUrl());
        }
        return wrapper;
    }

    private static String getParam(PageUri uri, String key) {
        Map<String, String> param = uri.getParam();
        return param != null ? param.get(key) : null;
    }

    /**
     * 打开页面的 Intent：页面类名，加上页面包装中的参数
     */
    private Intent buildIntent(Context context, PageWrapper wrapper) {
        // Parameters go in first and the wrapper Intent's extras second. On a shared key the extra
        // overwrites the parameter: parameter k=a plus wrapper extra k=b gives k=b.
        Intent intent = new Intent();
        intent.setClassName(context, wrapper.getClassName());
        Map<String, String> param = wrapper.getParam();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (wrapper.getIntent() != null && wrapper.getIntent().getExtras() != null) {
            intent.putExtras(wrapper.getIntent().getExtras());
        }
        return intent;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        if (context == null) {
            // A null context falls back to the component's own context.
            context = getContext();
        }
        PageWrapper wrapper = getPage(context, uri);
        if (wrapper == null || TextUtils.isEmpty(wrapper.getClassName())) {
            Logger.w(TAG, "goPage: no page for " + (uri != null ? uri.getPageUrl() : null));
            return;
        }
        Intent intent = buildIntent(context, wrapper);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // The result goes back to the listener's activity under its request code, so without that
        // activity nothing is started.
        if (callBackListener == null || callBackListener.getActivityContext() == null) {
            Logger.w(TAG, "goPageForResult: callBackListener or its activity is null");
            return;
        }
        Activity activity = callBackListener.getActivityContext();
        PageWrapper wrapper = getPage(activity, uri);
        if (wrapper == null || TextUtils.isEmpty(wrapper.getClassName())) {
            Logger.w(TAG, "goPageForResult: no page for " + (uri != null ? uri.getPageUrl() : null));
            return;
        }
        activity.startActivityForResult(buildIntent(activity, wrapper), callBackListener.getRequestCode());
    }

    /**
     * 响应 event_exit_application 事件：结束主界面并退出应用
     */
    public MapScriptable exitApplication(Context context, MapScriptable param) {
        // Falls back to the component context when the caller passes none; with neither, nothing
        // is sent. MainContainerActivity receives this broadcast, finishes, and calls
        // ProtocolUtils.doExitApplication. The method always returns null.
        Context ctx = context != null ? context : getContext();
        if (ctx != null) {
            LocalBroadcastManager.getInstance(ctx.getApplicationContext())
                    .sendBroadcast(new Intent(MainContainerConstant.ACTION_EXIT_APPLICATION));
        }
        return null;
    }

    /**
     * 保存当前的主界面
     */
    public void saveContext(Activity activity) {
        // A null activity clears the saved reference instead of wrapping null.
        mContainerContext = activity != null ? new WeakReference<Activity>(activity) : null;
    }

    /**
     * @return 当前的主界面，没有时为 null
     */
    public Activity getContainerContext() {
        // Also null once the activity has been garbage collected.
        return mContainerContext != null ? mContainerContext.get() : null;
    }

    public void destroyContext() {
        if (mContainerContext != null) {
            mContainerContext.clear();
            mContainerContext = null;
        }
    }
}
