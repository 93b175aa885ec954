/*
 * Hands out one shared instance that owns two separate fixed pools of five threads each, one for
 * network work and one for general work. Each pool is created on its first request, and every
 * later call returns that same Executor.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络线程池管理类
 *
 */
public final class ExecutorsHelper {
    /**
     * Both pools are sized from this value, so changing it changes the thread count of each pool.
     */
    private static final int MAX_THREADS = 5;				// 线程池线程总数
    private static ExecutorsHelper mManager = null;			// 管理类对象
    private Executor mNetworkExecutor;						// 网络线程池
    private Executor mCommonExecutor;						// 公用线程池

    /**
     * 私有构造函数
     */
    private ExecutorsHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null check runs once without a lock and again while holding the class lock, so callers
     * racing on the first call do not each construct their own instance.
     */
    public static ExecutorsHelper instance(){
        if(mManager == null){
            synchronized (ExecutorsHelper.class) {
                if (mManager == null) {
                    mManager = new ExecutorsHelper();
                }
            }
        }
        return mManager;
    }
    /**
     * 获取网络线程池
     * @return 网络线程池
     */
    public synchronized Executor getNetworkExecutor(){
        if(mNetworkExecutor == null){
            synchronized (ExecutorsHelper.class) {
                if (mNetworkExecutor == null) {
                    mNetworkExecutor = Executors.newFixedThreadPool(MAX_THREADS);
                }
            }
        }
        return mNetworkExecutor;
    }

    /**
     * 获取公用线程池
     * @return 获取公用线程池
     */
    public synchronized Executor getCommonExecutor(){
        if(mCommonExecutor == null){
            mCommonExecutor = Executors.newFixedThreadPool(MAX_THREADS);
        }
        return mCommonExecutor;
    }
}
