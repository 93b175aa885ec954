/*
 * Enum singleton that exposes the injected EnrollApi and EnrollGateway.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;

import javax.inject.Inject;

public enum EnrollServiceManager {

    INSTANCE();

    @Inject
    EnrollApi mEnrollApi;

    @Inject
    EnrollGateway mEnrollGateway;


    /**
     * Runs when the enum class is initialized; if Instance.init has not run, get returns null and
     * this call throws, which fails class initialization.
     */
    EnrollServiceManager(){
        EnrollDataManagerComponent.Instance.get().inject(this);
    }

    public EnrollApi getEnrollApi(){
        return mEnrollApi;
    }

    public EnrollGateway getEnrollGateway(){
        return  mEnrollGateway;
    }

}
