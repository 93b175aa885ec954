/*
 * Base class for the data managers: the constructor injects both REST client interfaces and a
 * Retrofit logger, which subclasses reach through the getters and log.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.inject.component.DataComponent;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    ExamClientApi mExamClientApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Injection runs inside the constructor, so the fields are already set when a subclass
        // constructor body runs.
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }

    public ExamClientApi getExamApi() {
        return mExamClientApi;
    }

    public void log(String message) {
        mLog.log(message);
    }
}
