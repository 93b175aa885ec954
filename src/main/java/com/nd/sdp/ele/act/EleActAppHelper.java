/*
 * Holds one lazily created HermesAppHelper for this module. EleActComponent.onInit creates it with
 * the context, and both lifecycle hooks here are left empty.
 */
package com.nd.sdp.ele.act;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 应用初始化的助手类.
 * <p>
 * 该类提供了一些供业务方在进行初始化后可以拿来直接使用的对象实例.
 * </p>
 */
public class EleActAppHelper extends HermesAppHelper {

    private static EleActAppHelper sInstance = null;

    public EleActAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EleActAppHelper getInstance() {
        if (sInstance == null) {
            synchronized (EleActAppHelper.class) {
                // This second check inside the lock stops a caller that waited on the lock from
                // building a second instance after the first caller set sInstance.
                if (sInstance == null) {
                    sInstance = new EleActAppHelper();
                }
            }
        }
        return sInstance;
    }


    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }
}
