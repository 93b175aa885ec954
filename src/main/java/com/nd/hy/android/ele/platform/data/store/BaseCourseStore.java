/*
 * Base for stores of one data type T. Subclasses reach the network client through getClientApi,
 * which returns the ClientApi held by the PlatformServiceManager singleton.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseStore<T> implements BaseStore<T> {

    public BaseCourseStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected ClientApi getClientApi() {
        return PlatformServiceManager.INSTANCE.getClientApi();
    }
}
