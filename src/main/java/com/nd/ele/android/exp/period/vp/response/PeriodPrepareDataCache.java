/*
 * Holds the prepare data for the current periodic-practice session as a process-wide singleton.
 * The container fragment fills it before its presenter starts, and the drama director reads it
 * when answering begins. The response type decides whether the normal or the continue data is
 * used. destroy drops the instance, and the next getInstance returns a fresh, empty one.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;

/**
 * 周期练习Prepare相关数据的保存
 */
public class PeriodPrepareDataCache {
    private static PeriodPrepareDataCache mInstance;
    /**
     * 正常作答的数据
     */
    private PeriodicPrepare mPeriodicPrepare;
    /**
     * 继续答题的数据
     */
    private PeriodicContinuePrepare mPeriodicContinuePrepare;
    /**
     * 响应类型：
     * {@link PeriodResponseContainerConfig#NORMAL_RESPONSE}、{@link PeriodResponseContainerConfig#CONTINUE_RESPONSE}
     */
    private int mResponseType;

    public static PeriodPrepareDataCache getInstance() {
        if (mInstance == null) {
            synchronized (ExpCacheManager.class) {
                // Second check inside the lock, so two threads racing past the first check still
                // create only one instance.
                if (mInstance == null) {
                    mInstance = new PeriodPrepareDataCache();
                }
            }
        }
        return mInstance;
    }

    public PeriodicPrepare getPeriodicPrepare() {
        return mPeriodicPrepare;
    }

    public void setPeriodicPrepare(PeriodicPrepare periodicPrepare) {
        mPeriodicPrepare = periodicPrepare ;
    }

    public PeriodicContinuePrepare getPeriodicContinuePrepare() {
        return mPeriodicContinuePrepare;
    }

    public void setPeriodicContinuePrepare(PeriodicContinuePrepare periodicContinuePrepare) {
        mPeriodicContinuePrepare = periodicContinuePrepare;
    }

    public boolean isNormalResponse() {
        // A fresh instance has type 0, which equals NORMAL_RESPONSE, so it reports a normal
        // response until a type is set.
        return mResponseType == PeriodResponseContainerConfig.NORMAL_RESPONSE;
    }

    public boolean isContinueResponse() {
        return mResponseType == PeriodResponseContainerConfig.CONTINUE_RESPONSE;
    }

    public void setResponseType(int responseType) {
        mResponseType = responseType;
    }

    public static void destroy(){
        // Only the static reference is cleared; the next getInstance builds an instance with null
        // data and the default type.
        mInstance = null;
    }
}
