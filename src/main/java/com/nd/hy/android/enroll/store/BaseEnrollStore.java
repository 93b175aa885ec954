/*
 * Gives the stores in this package their API clients. Both accessors read
 * EnrollServiceManager.INSTANCE at call time, so a subclass gets whichever EnrollApi or
 * EnrollGateway it holds when a request is built, not when the store was created.
 */
package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEnrollStore<T> implements BaseStore<T>{
    public BaseEnrollStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected EnrollApi getEnrollApi() {
        return EnrollServiceManager.INSTANCE.getEnrollApi();
    }

    protected EnrollGateway getEnrollGateway() {
        return EnrollServiceManager.INSTANCE.getEnrollGateway();
    }
}
