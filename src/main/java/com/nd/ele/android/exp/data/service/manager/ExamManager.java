/*
 * Exposes the exam-session calls of the injected ExamApi: a paged session list, one session by id
 * and latest answer time, and session creation with or without a paper strategy. Each method
 * returns the API's Observable as is.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.HashMap;

import rx.Observable;

/**
 * 练习册练习流程相关管理
 */

public class ExamManager extends BaseManager implements DataLayer.ExamService {

    public ExamManager() {

        super();
    }

    /**
     * Sends the fixed string pager as the last argument, after the caller's filter, offset, limit
     * and order.
     */
    @Override
    public Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(String filter, int offset, int limit, String order) {

        return getExamApi().getUserExamSessionList(filter, offset, limit, order, "pager");
    }

    @Override
    public Observable<UserExamSession> getUserExamSession(String userExamSessionId, long userLatestAnswerTime) {

        return getExamApi().getUserExamSession(userExamSessionId, userLatestAnswerTime);
    }

    @Override
    public Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy) {

        return getExamApi().createUserExamSession(examId, examPaperStrategy);
    }

    /**
     * Without a strategy, an empty HashMap is sent in its place.
     */
    @Override
    public Observable<UserExamSession> createUserExamSession(String examId) {

        return getExamApi().createUserExamSession(examId, new HashMap<>());
    }

}
