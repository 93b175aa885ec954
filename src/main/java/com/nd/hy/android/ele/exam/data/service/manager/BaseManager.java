/*
 * Base for the data managers. Its constructor asks the shared DataComponent to fill the four API
 * clients and the RestAdapter log. Subclasses then reach them only through the getters below.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.inject.component.DataComponent;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.api.WrongQuizApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    ExamClientApi mExamClientApi;

    @Inject
    ResGatewayApi mResGatewayApi;

    @Inject
    WrongQuizApi mWrongQuizApi;


    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // This runs on every construction, including subclass constructors through their implicit
        // or explicit super() call, so the fields are set before any subclass code can use a
        // getter.
        DataComponent.Instance.get().inject(this);
    }


    public ClientApi getApi() {
        return mApi;
    }

    public ExamClientApi getExamApi() {
        return mExamClientApi;
    }

    public ResGatewayApi getResGatewayApi() {
        return mResGatewayApi;
    }

    public WrongQuizApi getWrongQuizApi() {
        return mWrongQuizApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }

}
