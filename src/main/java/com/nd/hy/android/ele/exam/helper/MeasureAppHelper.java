/*
 * Provides one lazily created, process-wide instance of a HermesAppHelper subclass. Its create
 * hook calls CsWrapperManager.cleanTasks, and its destroy hook does nothing.
 */
package com.nd.hy.android.ele.exam.helper;

import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 使用该类时，请使用单例。不要每次都创建实例。
 */
public class MeasureAppHelper extends HermesAppHelper {
    public static MeasureAppHelper mInstance;

    public MeasureAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 每次获取MeasureAppHelper实例应使用此方法。 */
    public static MeasureAppHelper getInstance() {
        // The unlocked null check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            // 同步方法来达到安全的目的
            synchronized (MeasureAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new MeasureAppHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void afterCreate() {
        CsWrapperManager.cleanTasks();
    }

    @Override
    protected void onDestroy() {
    }
}
