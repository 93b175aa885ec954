/*
 * Bundles three service interfaces into one object: QaService covers questions, replies, answer
 * replies, likes, follows, search and a user's answers; QaWebService fetches a session and adopts
 * an answer; QaMyStudyService pages through courses. The constructor stores the three references
 * as given, and the getters return them unchanged, so whoever builds a DataLayer chooses the
 * implementations. Every method returns an rx Observable, so callers get each result by
 * subscribing, and errors arrive through the subscriber rather than as thrown exceptions.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class DataLayer {

    private QaService qaService;
    private QaMyStudyService myStudyService;
    private QaWebService qaWebService;

    /**
     * The constructor takes the web service second and the my-study service third, which is not
     * the order of the fields. A null argument is stored as is and only fails when a caller uses
     * what the getter returns.
     */
    public DataLayer(QaService qaService, QaWebService qaWebService, QaMyStudyService myStudyService) {
        this.qaService = qaService;
        this.qaWebService = qaWebService;
        this.myStudyService = myStudyService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QaService getQaService() {
        return qaService;
    }

    public QaMyStudyService getMyStudyService() {
        return myStudyService;
    }

    public QaWebService getQaWebService() {
        return qaWebService;
    }

    public interface QaWebService {

        Observable<CsSessionVo> getCsSession();

        Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean adopted);
    }

    public interface QaService {

        /**
         * Paging is passed through as page and pageSize ints; the interface sets no starting page
         * number, so implementations decide whether it begins at 0 or 1.
         */
        Observable<QuestionList> getQuestionList(String keyword, int type,
                                                 int page, int pageSize);

        /**
         * createQuestion and editQuestion emit Void, so success shows only as completion, whereas
         * alterQuestion and createReply hand back a value object.
         */
        Observable<Void> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<String> deleteQuestion(String questionId);

        Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo);

        Observable<QuestionList.QuestionItem> getQuestion(String questionId);

        Observable<Void> editQuestion(EditQuestionVo editQuestionVo);

        Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo);

        Observable<EditReplyVo> editReply(EditReplyVo editReplyVo);

        Observable<String> deleteReply(String replyId);

        Observable<QuestionReplyList> getReplyList(String questionId, int page,
                                                   int pageSize);

        Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createAnswerReplyVo);

        Observable<AnswerReplyList> getAnswerReplyList(String replyId, int page,
                                                       int pageSize);

        /**
         * The method name is spelled delectAnswerReply, as is cancleFollowQuestion below;
         * implementations and callers must use these names as spelled.
         */
        Observable<String> delectAnswerReply(String answerId);

        /**
         * The desc parameters here and in the list methods below are boxed Booleans, so callers
         * may pass null, and the implementation decides what null means.
         */
        Observable<MyAnswerList> getMyAnswers(String userId, Boolean desc, int page, int pageSize);

        Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean liked);

        /**
         * Extends getQuestionList's keyword, type and paging with categoryId, desc and sort.
         */
        Observable<QuestionList> searchQuestionList(String keyword, int type,
                                                    String categoryId, Boolean desc, int page,
                                                    int pageSize, String sort);

        Observable<String> followQuestion(String questionId);

        Observable<String> cancleFollowQuestion(String questionId);

        Observable<QuestionList> getFollowQuestionList(Boolean desc, int page,
                                                       int pageSize);
    }

    public interface QaMyStudyService {

        Observable<CourseList> getMyCourses(int page, int pageSize);

    }
}
