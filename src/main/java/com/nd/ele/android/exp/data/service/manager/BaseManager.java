/*
 * Base class for the manager classes, holding the REST API interfaces and a RestAdapter log sink.
 * The constructor fills every injected field from the shared DataComponent. Any subclass
 * constructor that calls super() therefore has its APIs ready before its first getter call. The
 * getters and log only read those fields.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.inject.component.DataComponent;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    PkApi mPkApi;

    @Inject
    PkGatewayApi mPkGatewayApi;

    @Inject
    PeriodApi mPeriodApi;

    @Inject
    PeriodGatewayApi mPeriodGatewayApi;

    @Inject
    OnlineExamGatewayApi mOnlineExamGatewayApi;

    @Inject
    ResourceApi mResourceApi;

    @Inject
    ExamApi mExamApi;

    @Inject
    AnswerApi mAnswerApi;

    @Inject
    MarkApi mMarkApi;

    @Inject
    WqApi mWqApi;

    @Inject
    WqGatewayApi mWqGatewayApi;

    @Inject
    RestAdapter.Log mLog;

    /**
     * Injection runs in the constructor, so a manager can be created with a plain new.
     * DataComponent.Instance.get() must return a component at this point, since inject is called
     * on its result.
     */
    public BaseManager() {

        DataComponent.Instance.get().inject(this);
    }

    public PkApi getPkApi() {
        return mPkApi;
    }

    public PkGatewayApi getPkGatewayApi() {
        return mPkGatewayApi;
    }

    public PeriodApi getPeriodApi() {
        return mPeriodApi;
    }

    public PeriodGatewayApi getPeriodGatewayApi() {
        return mPeriodGatewayApi;
    }

    public OnlineExamGatewayApi getOnlineExamGatewayApi() {
        return mOnlineExamGatewayApi;
    }

    public ResourceApi getResourceApi() {
        return mResourceApi;
    }

    public ExamApi getExamApi() {
        return mExamApi;
    }

    public AnswerApi getAnswerApi() {
        return mAnswerApi;
    }

    public MarkApi getMarkApi() {

        return mMarkApi;
    }

    public WqApi getWqApi() {

        return mWqApi;
    }

    public WqGatewayApi getWqGatewayApi() {

        return mWqGatewayApi;
    }

    /**
     * Forwards the message to the injected RestAdapter.Log, so the output goes wherever that
     * logger was set up to send it.
     */
    public void log(String msg) {

        mLog.log(msg);
    }
}
