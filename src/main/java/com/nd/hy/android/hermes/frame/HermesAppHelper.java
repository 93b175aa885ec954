/*
 * Drives application startup in two phases. create runs onInitialize on the caller's thread and
 * times it. A SafeAsyncTask then runs the delegate's async setup and afterCreate, after which the
 * ready event is posted, the ready flag is set and a second task runs doInBackground. destroy runs
 * the onDestroy hook before the delegate's own teardown.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public abstract class HermesAppHelper {

    /**
     * Static, so every helper instance shares one delegate and its once-only flags.
     */
    private static AppDelegate sAppDelegate = new AppDelegate();

    /**
     * Threshold in milliseconds: an initialization costing 12 is logged at error level, one
     * costing 8 at debug level.
     */
    private static final int LIMIT_COST_TIME = 10;

    public void create(Context context) {

        // Timer.compute returns the lambda's elapsed cost, which is logged below as milliseconds.
        long cost = Timer.compute(() -> onInitialize(context));

        // 其余初始化任务以异步方式执行
        afterInit();

        if (cost > LIMIT_COST_TIME) {
            HermesLogger.E.print("onInitialize cost time(ms): " + cost);
        }
        else {
            HermesLogger.D.print("onInitialize cost time(ms): " + cost);
        }
    }

    /**
     * 异步完成初始化，结束后通知应用已就绪并启动后台任务
     */
    private void afterInit() {
        new SafeAsyncTask<Void>() {

            @Override
            public Void call() throws Exception {
                sAppDelegate.workOnAsyncTask();
                afterCreate();
                return null;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);

                HermesLogger.E.print(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                // The event is posted and the flag set before the background task starts, so
                // doInBackground always sees isReady as true.
                EventBus.postEventSticky("sGlobalEventApplicationIsReady");

                AppContextUtil.setIsReady(true);

                startBackgroundTask();
            }

        }.execute();
    }

    private void startBackgroundTask() {
        new SafeAsyncTask<Void>() {

            @Override
            public Void call() throws Exception {
                doInBackground();
                return null;
            }

        }.execute();
    }

    /**
     * 初始化应用上下文
     * 
     * @param ctx 上下文
     */
    protected void onInitialize(Context ctx) {
        onInitialize(ctx, null);
    }

    /**
     * Subclasses call this two-argument form to pass a request manager; the one-argument form
     * passes null.
     */
    protected void onInitialize(Context ctx, RequestManager manager) {
        sAppDelegate.onCreate(ctx, manager);
    }

    protected abstract void afterCreate();

    protected void doInBackground() {

    }

    public void destroy() {
        onDestroy();
        sAppDelegate.destroy();
    }

    protected abstract void onDestroy();

    public void exit() {
        AppDelegate.exit();
    }

}
