package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.inject.component.DataComponent;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Base of the repositories: the data component fills the client API and the log while the
 * object is constructed.
 */
public class BaseRepository {
    @Inject
    ClientApi mClientApi;
    @Inject
    RestAdapter.Log mLog;

    public BaseRepository() {
        // Injection runs in this constructor, so mClientApi and mLog are already set when a
        // subclass constructor body runs.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public void log(String message) {
        mLog.log(message);
    }
}
