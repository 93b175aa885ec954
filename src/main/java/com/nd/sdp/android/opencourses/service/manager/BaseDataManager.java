/*
 * Base for data managers: its constructor has the shared DataComponent inject a ClientApi and a
 * Retrofit log, so subclasses can use getApi and log once construction has finished.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.inject.component.DataComponent;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseDataManager {
    /**
     * Static, so each new manager's injection replaces the one client that all managers share.
     */
    @Inject
    public static ClientApi mApi;
    @Inject
    public RestAdapter.Log mLog;

    public BaseDataManager() {
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ClientApi getApi() {
        return mApi;
    }

    public void log(String message) {
        mLog.log(message);
    }
}
