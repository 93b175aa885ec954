package com.nd.hy.android.e.train.certification.library;

import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;

/**
 * The train module's application helper: one per process, created when the component starts and
 * destroyed when it stops. It holds the context and the injected data layer.
 */
public class TrainCertificationAppHelper extends BaseAppHelper {

    private static TrainCertificationAppHelper sInstance;

    private TrainCertificationAppHelper() {
    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same instance.
     */
    public static synchronized TrainCertificationAppHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TrainCertificationAppHelper();
        }
        return sInstance;
    }

    /**
     * No extra work is done on create or destroy.
     */
    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
