/*
 * Routes wrong-question gateway requests (course and material chapter trees, paged wrong-question
 * queries, tag statistics, exam sessions for redoing wrong or similar questions, and single
 * question content) to the wrong-question gateway API from BaseManager. Each method returns that
 * API's Observable unmodified and keeps no state, so calls can be made in any order.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class WqGatewayManager extends BaseManager implements DataLayer.WqGatewayService {
    public WqGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Chapter> getCourseChapters(String courseId, String component) {
        // The course and material variants share the Chapter result type and differ only in which
        // id and API method they use.
        return getWqGatewayApi().getCourseChapters(courseId, component);
    }

    @Override
    public Observable<Chapter> getMaterialChapters(String materialId, String component) {
        return getWqGatewayApi().getMaterialChapters(materialId, component);
    }

    @Override
    public Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam queryParam) {
        return getWqGatewayApi().getWrongQuestions(queryParam);
    }

    @Override
    public Observable<QuestionTags> getWrongQuestionsStat(String component, String[] tagTypes) {
        // tagTypes is an array forwarded as is, so a null or empty array reaches the API
        // unchanged.
        return getWqGatewayApi().getWrongQuestionsStat(component, tagTypes);
    }

    @Override
    public Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param) {
        // Both the redo and the similar-question calls yield a UserExamSession, but each is built
        // from its own parameter object.
        return getWqGatewayApi().getWronRedoExamSession(param);
    }

    @Override
    public Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param) {
        return getWqGatewayApi().getSimilarExamSession(param);
    }

    @Override
    public Observable<WrongQuestionContent> getWrongQuestionContent(String wrongQuestionId, String component) {
        return getWqGatewayApi().getWrongQuestionContent(wrongQuestionId, component);
    }
}
