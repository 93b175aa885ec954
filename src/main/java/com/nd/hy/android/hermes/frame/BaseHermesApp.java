/*
 * Base Application that routes its lifecycle through a HermesAppHelper. onCreate hands the
 * application to the helper, whose hooks call back into the subclass's onInitialize, afterCreate,
 * doInBackground and beforeExit. The manager from getRequestManagerIfExists reaches ActionHandler
 * during initialization, and the default null leaves it unset. exitApp finds the running instance
 * through AppContextUtil and asks its helper to tear down and kill the process.
 */
package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * Hermes规范化Application基类<br>
 * <br>
 * 在AndroidManifest的application中指定该类为application，如果有自己的application，<br>
 * 需要在该类中进行如下声明：<br>
 * <ul><li>getRequestManagerIfExists() 声明自己的网络接口请求管理类</li>
 * </ul>
 * 同时定义beforeExit()方法定义app退出时需要进行的操作
 *
 */
public abstract class BaseHermesApp extends Application {

    private HermesAppHelper mAppHelper = new HermesAppHelper() {

        @Override
        protected void onInitialize(Context ctx) {
            // Framework setup runs before the subclass hook, so onInitialize can already use
            // AppContextUtil and ActionHandler.
            super.onInitialize(ctx, getRequestManagerIfExists());
            BaseHermesApp.this.onInitialize();
        }

        @Override
        protected void afterCreate() {
            BaseHermesApp.this.afterCreate();
        }

        @Override
        protected void doInBackground() {
            super.doInBackground();

            BaseHermesApp.this.doInBackground();
        }

        @Override
        protected void onDestroy() {
            // beforeExit runs before the AppDelegate teardown, so the database and network state
            // are still available inside it.
            BaseHermesApp.this.beforeExit();
        }

    };

    @Override
    public final void onCreate() {
        super.onCreate();

        mAppHelper.create(this);
    }

    protected RequestManager getRequestManagerIfExists() {
        return null;
    }

    public static boolean isReady() {
        return AppContextUtil.isReady();
    }

    /**
     * 重写本方法以进行自定义初始化
     */
    protected void onInitialize() {
    }

    /**
     * 完成appcontext初始化后调用, HermesApp在创建过程中，大规模使用了appContext<br>
     * 为提升应用响应速度，子类需要将此方法中的代码进行精简处理<br>
     */
    protected abstract void afterCreate();

    /**
     * app销毁前调用
     */
    protected abstract void beforeExit();

    /**
     * Runs in the background task started after readiness. An override that skips
     * super.doInBackground() leaves ServerTimeUtils uninitialized.
     */
    protected void doInBackground() {
        ServerTimeUtils.init(this);
    }

    /**
     * 退出整个程序
     */
    public static void exitApp() {
        final Context ctx = AppContextUtil.getContext();
        // Acts only when the stored context is a BaseHermesApp; otherwise nothing happens.
        if (ctx instanceof BaseHermesApp) {
            final BaseHermesApp mHermesAApp = (BaseHermesApp) ctx;
            if (mHermesAApp.mAppHelper != null) {
                mHermesAApp.mAppHelper.destroy();
                mHermesAApp.mAppHelper.exit();
            }
        }
    }

}
