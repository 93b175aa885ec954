/*
 * Holds the ClientApi instance that dependency injection supplies, and hands it to callers.
 */
package com.nd.hy.android.elearning.specialtycourse.request;

import com.nd.hy.android.elearning.specialtycourse.request.depend.ElSpecialtyCourseManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class ElSpecialtyCourseServiceManager {

    /**
     * Package-private so that the members injector in this package can assign it directly.
     */
    @Inject
    ClientApi mClientApi;

    public ElSpecialtyCourseServiceManager() {
        // Injection happens in the constructor, so getClientApi returns the injected API as soon
        // as the object exists.
        ElSpecialtyCourseManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

}
