/*
 * Process-wide entry point for light apps: init creates the instance, starts the update service's
 * main task and hands an initialisation runnable to a new BarrierAsyncTask, which is also exposed
 * as the light-task executor. The runnable prepares the reinstall state and builds the downloaded
 * and updating component lists while holding mLock, then sets mInitDone and wakes every waiter.
 * The two list getters return at once when their list exists and otherwise wait on mLock until
 * initialisation has finished, so init has to come first, and getInstance throws before it.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.os.Looper;

import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdatingComponentList;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.BarrierAsyncTask;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.concurrent.Executor;

/**
 * 轻应用Facory的封装,用于对外部调用的入口
 *
 */
public class LightAppFactory {

    private static LightAppFactory mLightAppFactory;
    private LightComponentList mLightComponentList;
    private LightUpdatingComponentList mLightUpdatingComponentList;
    private BarrierAsyncTask mBarrierAsyncTask;

    public LightAppFactory(){};

    /**
     * Guards the two lists and mInitDone during initialisation and is the monitor the list getters
     * wait on.
     */
    private Object mLock = new Object();
    private boolean mInitDone;


    private void startTask(Context context){
        mBarrierAsyncTask = new BarrierAsyncTask(new InitialTask(context));
        LightUpdateService.starMainTask(context);
    }

    /**
     * 初始化并启动后台初始化任务
     * @param context
     * @return
     */
    public static LightAppFactory  init(Context context){
        Logger.i(LightAppFactory.class,"LightAppFactory init");
        // Each call replaces the previous instance and starts a new set of tasks, so earlier lists
        // are dropped.
        mLightAppFactory = new LightAppFactory();
        mLightAppFactory.startTask(context);
        return mLightAppFactory;
    }

    public static LightAppFactory getInstance(){
        if(mLightAppFactory == null){
            // Thrown when getInstance is called before init.
            throw new IllegalStateException("should used after init");
        }
        return mLightAppFactory;
    }


    public Executor getLightTaskExecutor (){
        return mBarrierAsyncTask;
    }


    public void prepareAppFile(Context context, PageUri pageUri, LightAppUriPrepareListener l){
        LightUpdateService.prepareAppFile(context, pageUri, l);
    }


    /**
     * 请求更新所有组件
     * @param context
     */
    public void updateLightComponent(Context context, long uid){
        LightUpdateService.startUpdateRequest(context, uid);
    }

    /**
     * app_factory在检查更新时使用 所以还是要阻塞 如果真的发生异常 只能进行无参数传递
     * @return
     */
    public LightUpdatingComponentList getLightUpdatingComponentList(){
        // Refuses the main thread because the code below may wait on mLock until initialisation
        // ends.
        if (Looper.getMainLooper() == Looper.myLooper()){//this is UI thread
            throw new IllegalThreadStateException("Should not run in UI thread");
        }
        if (mLightUpdatingComponentList != null) {
            return mLightUpdatingComponentList;
        }
        Logger.w(getClass(), "getLightUpdatingComponentList进入同步代码,可能会产生ANR");
        synchronized (mLock) {
            // If initialisation ended with an SQLException, mInitDone is true while the list is
            // still null, so null is returned without waiting; an interrupted wait also returns
            // the current, possibly null, value.
            if (mLightUpdatingComponentList == null && !mInitDone) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return  mLightUpdatingComponentList;
    }

    /**
     * 获取已下载列表
     * @return
     */
    public  LightComponentList getLightComponentList(){
        // Unlike the updating-list getter, this one has no main-thread check and can wait on
        // whatever thread calls it.
        if (mLightComponentList != null){
            return mLightComponentList;
        }
        Logger.w(getClass(), "getLightComponentList,可能会产生ANR");
        synchronized (mLock) {
            if (mLightComponentList == null && !mInitDone) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return mLightComponentList;
    }

    private class InitialTask implements Runnable{

        Context mContext;

        public InitialTask(Context context){
            mContext = context;
        }

        @Override
        public void run() {
            // The lock is held for the whole initialisation, so a getter that reaches its
            // synchronized block waits here until the lists are built.
            synchronized (mLock){
                //前置重装状态检查,清理数据
                ReinstallState reinstallState = ReinstallState.getReinstallState(mContext);
                try {
                    reinstallState.prepare(mContext);
                    mLightComponentList = new LightComponentList();
                    mLightUpdatingComponentList = new LightUpdatingComponentList();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Set even after an SQLException so that waiting getters wake up and do not block
                // forever, though the lists may then stay null.
                mInitDone = true;
                mLock.notifyAll();
            }
        }
    }

}
