/*
 * Forwards periodic-exam calls to the injected PeriodGatewayApi: action rules, exam detail,
 * continue and start preparation data, results, answer keys and session lists. No method
 * transforms data or keeps state. Each returns the API's Observable as is, and the constructor
 * only runs BaseManager's field injection.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * 周期考网关相关管理
 */

public class PeriodGatewayManager extends BaseManager implements DataLayer.PeriodGatewayService {

    public PeriodGatewayManager() {

        super();
    }

    /**
     * The exam id and action name are passed through as given; nothing here checks which actions
     * are valid.
     */
    @Override
    public Observable<ActionRules> actionRules(String periodicExamId, String action) {

        return getPeriodGatewayApi().actionRules(periodicExamId, action);
    }

    @Override
    public Observable<PeriodicExamDetail> getPeriodicExamDetail(String periodicExamId) {

        return getPeriodGatewayApi().getPeriodicExamDetail(periodicExamId);
    }

    @Override
    public Observable<PeriodicContinuePrepare> getContinuePrepare(String userExamSessionId) {

        return getPeriodGatewayApi().getContinuePrepare(userExamSessionId);
    }

    @Override
    public Observable<PeriodicPrepare> getPeriodicExamPrepare(String periodicExamSessionId) {

        return getPeriodGatewayApi().getPeriodicExamPrepare(periodicExamSessionId);
    }

    /**
     * userLatestAnswerTime is a boxed Long and is passed on as given, null included.
     */
    @Override
    public Observable<PeriodicResult> getResult(String userExamSessionId,
                                                Long userLatestAnswerTime) {
        return getPeriodGatewayApi().getResult(userExamSessionId, userLatestAnswerTime);
    }

    @Override
    public Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String userExamSessionId) {

        return getPeriodGatewayApi().getUserExamSessionAnswerKeys(userExamSessionId);
    }

    /**
     * Passes the question id list with the session id to the API's getUserQuestionAnswerKeys.
     * getUserExamSessionAnswerKeys, by contrast, sends only the session id.
     */
    @Override
    public Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String userExamSessionId, List<String> questionIds) {

        return getPeriodGatewayApi().getUserQuestionAnswerKeys(userExamSessionId, questionIds);
    }

    @Override
    public Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String periodicExamId) {

        return getPeriodGatewayApi().getPeriodicExamSessionInfos(periodicExamId);
    }
}
