/*
 * Runs AppFactory operations needed after startup. afterLogin switches the skin when the logged-in
 * uid changes and refreshes light components, and getComponent looks a component up through the
 * "cmp" protocol. callTask runs the registered startup tasks in parallel on the config's executor
 * and blocks the caller until all have finished. callTask holds the AppFactory.class lock that
 * ApfInitializeImp.init also takes, so the two never overlap.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfOther;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ApfOtherImp implements IApfOther {


    private final String TAG = "IApfOtherImp";

    public ApfOtherImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A changed uid is stored and the skin is switched to DynamicSkinConfig's custom path, with
     * the listener passed to Skin.changeSkin. An unchanged uid calls onSuccess directly, so
     * loaderListener must not be null there. Light components are updated for the uid in both
     * cases.
     */
    @Override
    public void afterLogin(long uid, ILoaderListener loaderListener) {
        if (AppFactory.instance().getUid() != uid) {
            AppFactory.instance().setUid(uid);
            Context context = AppFactory.instance().getApplicationContext();
            Skin.changeSkin(context, new DynamicSkinConfig(context).getCustomSkinPath(context), loaderListener);
        } else {
            loaderListener.onSuccess();
        }
        LightAppFactory.getInstance().updateLightComponent(AppFactory.instance().getApplicationContext(), uid);
    }

    /**
     * checkConfiguration runs first. The result is null when there is no ProtocolManager, the uri
     * is empty, or the "cmp" protocol is absent or not a ComponentManager.
     */
    @Override
    public ComponentBase getComponent(String uri) {

        AppFactory.instance().checkConfiguration();
        ComponentBase result = null;
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (null == protocolManager) {
            Logger.w(TAG, "ProtocolManager i null");
        } else if (!TextUtils.isEmpty(uri)) {
            IResourceProtocol protocol = protocolManager.getProtocol("cmp");
            if (null != protocol && protocol instanceof ComponentManager) {
                ComponentManager manager = (ComponentManager) protocol;
                result = manager.getComponent(uri);
            }
        }
        return result;

    }

    /**
     * A null context, task list or config each logs a warning and returns, checked in that order.
     */
    @Override
    public void callTask(final Context context) {
        if (null == context) {
            Logger.w(TAG, "context is null ");
            return;
        }
        AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
        ArrayList<IRunnableWithContext> tasks = AppFactory.instance().getTask();
        if (null == tasks) {
            Logger.w(TAG, "AppFactory.instance().getTask() is null ");
            return;
        }
        if (null == apfConfig) {
            Logger.w(TAG, "apfConfig is null ");
            return;
        }
        // Only an Activity whose class name contains "SplashActivity" runs the tasks; any other
        // context does nothing, and so does an empty task list.
        if (context instanceof Activity && context.getClass().getName().contains("SplashActivity")) {
            synchronized (AppFactory.class) {
                int size = tasks.size();
                if (size > 0) {
                    long beginTimemillsLong = System.currentTimeMillis();
                    // The latch starts at the task count, so 3 tasks give a count of 3. Each
                    // runnable counts down once after its try/catch, so a task that throws an
                    // Exception still releases the wait. Tasks receive the application context,
                    // not the activity.
                    final CountDownLatch countDownLatch = new CountDownLatch(size);
                    final Context appContext = context.getApplicationContext();
                    for (int i = 0; i < size; i++) {
                        final IRunnableWithContext runTask = tasks.get(i);
                        // 任务并发执行，全部完成（含异常）后才继续
                        apfConfig.mTaskExecutor.execute(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    long begin = System.currentTimeMillis();
                                    runTask.call(appContext);
                                    Logger.i(TAG, "callTask " + runTask.getClass().getName() + " 调用耗时 " + (System.currentTimeMillis() - begin));
                                } catch (Exception e) {
                                    Logger.w(TAG, " callTask 调用异常" + runTask.getClass().getName() + "-------------------" + e.getMessage());
                                }
                                countDownLatch.countDown();
                            }
                        });
                    }

                    // await blocks the calling thread while it holds the lock. An interrupt ends
                    // the wait early, and the elapsed time is still recorded under
                    // "app_life_timebusiness_all_just_one".
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        Logger.w(TAG, " callTask countDownLatch.await() -------------------" + e.getMessage());
                    }
                    long endTimemillsLong = System.currentTimeMillis() - beginTimemillsLong;
                    Logger.i(TAG, "callTask " + " 总的调用耗时 " + endTimemillsLong);
                    DataCollection.stopMethodTracing(context,
                            "appFactoryPerformance", "app_life_timebusiness_all_just_one", endTimemillsLong + "");
                }
            }

        }
    }
}
