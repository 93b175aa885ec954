/*
 * Supplies one shared ExpAppHelper, created lazily with double-checked locking, whose two
 * lifecycle hooks are empty.
 */
package com.nd.ele.android.exp.main.common.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * 考试模块的应用辅助类（单例）
 */
public class ExpAppHelper extends HermesAppHelper {

    public static ExpAppHelper mInstance;

    public static ExpAppHelper getInstance(){

        // The first check skips the lock once an instance exists. The second check, inside the
        // lock, stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (ExpAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExpAppHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void afterCreate() {

    }

}
