/*
 * Base class for stores that need the three request clients. Each getter builds a new
 * EleMyStudyServiceManager on every call and returns one of its clients, so no manager instance is
 * kept between calls.
 */
package com.nd.hy.android.elearning.mystudy.store.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;

public abstract class BaseMyStudyStore {

    protected ClientApi getClientApi() {
        return new EleMyStudyServiceManager().getClientApi();
    }
    protected ServiceClientApi getServiceClientApi(){
       return  new EleMyStudyServiceManager().getmServiceClientApi();
    }
    protected EnrollClientApi getEnrollClientApi() {
        return new EleMyStudyServiceManager().getmEnrollClientApi();
    }

}
