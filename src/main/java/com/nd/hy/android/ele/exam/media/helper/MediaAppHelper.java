/*
 * Lazily created singleton built on HermesAppHelper. Its create and destroy methods are inherited,
 * and ExamMediaHelper calls them on init and on destroy.
 */
package com.nd.hy.android.ele.exam.media.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * 播放器辅助类
 */
public class MediaAppHelper extends HermesAppHelper {

    public static MediaAppHelper mInstance;

    public MediaAppHelper() {

    }

    /**
     * The null check is repeated inside the lock so that only one instance is created.
     */
    public static MediaAppHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaAppHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both lifecycle hooks are left empty, so this class adds no behavior on create or destroy.
     */
    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
