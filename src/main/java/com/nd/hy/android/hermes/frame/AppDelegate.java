/*
 * Holds the framework's app-wide setup and teardown. onCreate stores the context and the request
 * manager. workOnAsyncTask then sets up network-state tracking and ActiveAndroid with that stored
 * context, and destroy undoes them. onCreate must run first, because the later steps read the
 * context back from AppContextUtil.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;
import android.os.Process;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * app代理类
 */
public class AppDelegate {
    /**
     * Once-only flags, read and written only inside the synchronized methods, so every call after
     * the first does nothing.
     */
    private boolean hasWorkAsync;
    private boolean hasDestroy;

    public void onCreate(Context app, RequestManager requestManager) {
        AppContextUtil.init(app);
        ActionHandler.INSTANCE.init(requestManager);
    }

    public synchronized void workOnAsyncTask() {
        if (!hasWorkAsync) {
            Timer timer = new Timer();
            Context context = AppContextUtil.getContext();
            NetStateManager.init(context);
            timer.d("NetStateManager init");
            ActiveAndroid.initialize(context);
            timer.d("ActiveAndroid init");
            hasWorkAsync = true;
        }
    }

    /**
     * Teardown runs in this order: server time, the database, the network listener, then the page
     * stack.
     */
    public synchronized void destroy() {
        if (!hasDestroy) {
            ServerTimeUtils.destroy();
            ActiveAndroid.dispose();
            NetStateManager.onExit(AppContextUtil.getContext());
            PageManager.INSTANCE.destroy();
            hasDestroy = true;
        }
    }

    public static void exit() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
