/*
 * Holds one implementation of each of four service interfaces, handed in through a constructor and
 * returned unchanged by the matching getter, so callers reach every backend through this one
 * object. ProblemService covers answers, marks, session steps and analysis; ExamService covers
 * exam lists, rankings, enrollment and history; ResGatewayService fetches questions and a
 * reference path; WrongQuizService posts wrong questions. The holder adds no logic of its own, and
 * almost every method returns an rx Observable that the caller composes and subscribes to.
 */
package com.nd.hy.android.ele.exam.data.service;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.ModuleSettings;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 数据层
 *
 */
public class DataLayer {
    /**
     * Fields are package-private and not final, so code in the same package can replace a service
     * after construction.
     */
    ProblemService mProblemService;
    ExamService mExamService;
    ResGatewayService mResGatewayService;
    /**
     * Stays null when the three-argument constructor is used, and getWrongQuizService then returns
     * null.
     */
    WrongQuizService mWrongQuizService;

    /**
     * Leaves mWrongQuizService null, so calling postWrongQuestions on the getter's result would
     * throw NullPointerException.
     */
    public DataLayer(ProblemService mProblemService, ExamService mExamService, ResGatewayService mResGatewayService) {
        this.mProblemService = mProblemService;
        this.mExamService = mExamService;
        this.mResGatewayService = mResGatewayService;
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only makes the
        // class refer to Hack, and the four-argument constructor has no such branch.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets all four services without null checks, so a null argument shows up only when its
     * getter's result is first used.
     */
    public DataLayer(ProblemService mProblemService, ExamService mExamService, ResGatewayService mResGatewayService, WrongQuizService mWrongQuizService) {
        this.mProblemService = mProblemService;
        this.mExamService = mExamService;
        this.mResGatewayService = mResGatewayService;
        this.mWrongQuizService = mWrongQuizService;
    }

    /**
     * 获取试题服务
     *
     * @return
     */
    public ProblemService getProblemService() {
        return mProblemService;
    }

    /**
     * 获取试卷服务
     *
     * @return
     */
    public ExamService getExamService() {
        return mExamService;
    }

    /**
     * 获取服务地址
     *
     * @return
     */
    public ResGatewayService getResGatewayService() {
        return mResGatewayService;
    }


    /**
     * 获取错题服务地址
     *
     * @return
     */
    public WrongQuizService getWrongQuizService(){
        return mWrongQuizService;
    }

    /**
     * 错题服务
     */
    public interface WrongQuizService{
        /**
         * Emits an untyped Object, so callers can rely only on success or error, not on the shape
         * of a result.
         */
        Observable<Object> postWrongQuestions(WrongQuestionBody body);
    }

    /**
     *试题服务
     */
    public interface ProblemService {
        Observable<Boolean> saveAnswerInfoToDb(AnswerInfo answerInfo);

        /**
         * Sends a whole list of answers in one call, against saveAnswerInfoToDb, which takes a
         * single AnswerInfo.
         */
        Observable<String> saveAnswerInfoListToRemote(String examId, String userId, List<AnswerInfo> answerInfoList);

        /**
         * Same shape as saveAnswerInfoListToRemote, except that the first argument is named xml
         * rather than examId.
         */
        Observable<String> saveAnswerInfoListToRemoteV2(String xml, String userId, List<AnswerInfo> answerInfoList);

        Observable<String> correctQuestion(String examId, List<CorrectQuestion> correctQuestionList);

        Observable<Boolean> deleteDbAnswerInfo(String questionId, String examId, List<String> qidList);

        Observable<List<Question>> getPaperQuestions(String mode, String paperId, List<QuestionIdInfo> qidList);

        Observable<List<AnswerInfo>> getDbAnswerInfoList(String qids, String examId);

        /**
         * V1 reads key questions by QuestionIdInfo objects and the V2 twins by plain String ids;
         * the same split repeats for answer results, analysis and question-and-answer lookups.
         */
        Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String qids, String userId, List<QuestionIdInfo> qidList);

        Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String id, String userId, List<String> qidList);

        Observable<List<AnswerMarkInfo>> getLocalUserMark(String id, String qids);

        Observable<Boolean> clearLocalUserMark(String examId);

        Observable<Boolean> saveLocalUserMark(AnswerMarkInfo answerMarkInfo);

        /**
         * getUserExam, prepareExam, starExam and submitExam all hand back a UserExam for the same
         * exam id.
         */
        Observable<UserExam> getUserExam(String id, String userId);

        Observable<UserExam> prepareExam(String id, PrepareExamBody body);

        Observable<UserExam> submitExam(String id, String userId, boolean isAutoSubmit);

        Observable<UserExam> starExam(String id, String userId);

        Observable<List<AnswerResultInfo>> getAnswerResultList(String id, String userId, List<QuestionIdInfo> qidList);

        Observable<List<AnswerResultInfo>> getAnswerResultListV2(String id, String userId, List<String> qidList);

        Observable<ProjectInfo> getProjectId(String id);

        Observable<ModuleSettings> getModuleSettings(int productId);

        Observable<List<AnalyseDetail>> getAnalyseDetailList(String id, String userId, List<QuestionIdInfo> qidList);

        Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String id, String userId, List<String> qidList);

        Observable<List<AnalyseDetail>> getQuestionAndAnswers(String id,
                                                              String userId, List<QuestionIdInfo> qidList);

        Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String id,
                                                              String userId, List<String> qidList);

        Observable<ExamDetail> getExamDetail(String id);

        Observable<UploadInfo> getUploadInfo (String id, String userId);

        /**
         * Unlike every other member here it returns a plain long rather than an Observable, so
         * whatever work it does runs on the caller's thread.
         */
        long getServerDate();
    }


    /**
     * 考试服务
     */
    public interface ExamService {
        /**
         * Ranking pages are requested by page number and size, with myRank passed through
         * unchanged as an int.
         */
        Observable<ExamRankingPageResult> getExamRankingList(String id, int page, int size, int myRank);

        Observable<UserExamRanking> getUserMaxScoreRanking(String examId, String userId);

        Observable<UserExamRanking> getChallengeUserRanking(String examId, String userId);

        /**
         * Takes no paging arguments, while ExamClientApi.getExamList needs page, size and enabled,
         * so an implementation has to supply those values itself.
         */
        Observable<ExamList> getExamList();

        Observable<ExamCandidate> enrollExam(String id, ExamCandidateCreate examCandidateCreate);

        Observable<ExercisePageResult> getExerciseList(int page, int size);

        Observable<HistoryPageResult> getHistoryResultList(String id, String userId, int page, int size);
    }

    /**
     * 获取资源服务路径
     */
    public interface ResGatewayService {
        /**
         * Takes raw String ids and returns untyped objects, leaving conversion to the caller.
         */
        Observable<List<Object>> getQuestions(List<String> ids);

        Observable<QtiRefPath> getRefPath();

    }

}
