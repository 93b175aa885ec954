/*
 * Holds the single app-frame helper for the collection module. CollectionPlatformHelper creates it
 * with the component's context during its first init and destroys it when the channel is torn
 * down. Both lifecycle hooks here do nothing.
 */
package com.nd.ele.collection.common.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class CollectionAppHelper extends HermesAppHelper {

    public CollectionAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ;

    /**
     * The method is synchronized as a whole, so the inner class lock is taken only while that lock
     * is already held.
     */
    public synchronized static CollectionAppHelper getInstance() {
        if (mInstance == null) {

            synchronized (CollectionAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new CollectionAppHelper();
                }
            }
        }
        return mInstance;
    }

    public static CollectionAppHelper mInstance;
    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }
}
