/*
 * Collects the service interfaces the exam module calls, covering periodic, online, PK and
 * wrong-question exams, answers and marks, and resources, and keeps one instance of each behind a
 * getter. No constructor fills all twelve fields. Each of the five sets only the group it
 * receives, and the other fields stay null, so a getter returns null for any service the chosen
 * constructor was not given. Every interface method returns an rx Observable except getServerTime,
 * which returns a value directly and can throw ExpBizException.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 这里定义了一个数据处理层次，分别用来处理 网关业务数据 数据库新建 数据库更新 数据库查询 获取计算对象等
 */
public class DataLayer {

    /**
     * Reads a user's question marks for one exam session, either as one page chosen by page index
     * and size or as the single mark for a given question and user.
     */
    public interface MarkService{
       Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String userExamSessionId,int pageIndex,int pageSize);

       Observable<UserQuestionMark> getUserQuestionMark(String userExamSessionId, String questionId,long userId);
    }

    /**
     * Saves, lists and deletes answer bodies and marks, with success reported as an Observable
     * Boolean. Unlike MarkService, it takes the user id as a String, so a caller holding a long id
     * must convert it first.
     */
    public interface AnswerDbService{
        Observable<Boolean> saveUserMark(AnswerMarkInfo answerMarkInfo);

        Observable<List<UserAnswerBody>> getUserAnswerBodyList(String userId, String userExamSessionId);

        Observable<Boolean> saveUserAnswerBody(UserAnswerBody userAnswerBody);

        Observable<List<AnswerMarkInfo>> getUserMarkList(String userId);

        Observable<Boolean> deleteUserMark(String sessionId);

        /**
         * The user and session set the scope of the delete, and the ids list picks which answer
         * bodies within that scope to remove.
         */
        Observable<Boolean> deleteUserAnswerBody(String userId, String userExamSessionId, List<String> ids);
    }

    public interface OnlineExamGatewayService{
        //获取在线考试详情
        Observable<OnlineExamDetail> getOnlineExamDetail(String resId);

    }

    /**
     * Covers the periodic exam flow: detail, session info, preparation and continue-preparation,
     * action rules, answer keys and results. Most methods take String ids, but getResult takes a
     * boxed Long user id, which may be null.
     */
    public interface PeriodGatewayService{
        //获取周期考试详情
        Observable<PeriodicExamDetail> getPeriodicExamDetail(String resId);

        Observable<PeriodicResult> getResult(String resId, Long userId);

        //获取周期考试会话考试信息
        Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String periodicExamId);

        Observable<PeriodicPrepare> getPeriodicExamPrepare(String periodicExamId);

        Observable<ActionRules> actionRules(String resId, String actionType);

        Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String userExamSessionId);

        Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String resId, List<String> questionIds);

        /**
         * Takes a user exam state string rather than an exam or session id.
         */
        Observable<PeriodicContinuePrepare> getContinuePrepare(String userExamState);
    }

    /**
     * Remote PK calls for records, details, matching, answers and module settings. User and
     * account ids appear both as primitive long, which cannot be null, and as boxed Long, which
     * can.
     */
    public interface PkGatewayService {
        Observable<PagerContainer<PkRecord>> getPkSearch(String type, String filterType, int pageIndex, int pageSize, String sort, String order);
        Observable<PkDetailV2> getPkDetailsV2(String pkId);

        //开始一场PK,创建一场新的PK，获取PK题目
        Observable<PkRecord> postPkChallenge(String resId, long userId);

        //提交答案
        Observable<PkAnswer> postPkAnswer(String pkId);

        Observable<PkUser> pkRandomMatch(String pkModuleId);

        /**
         * Unlike pkRandomMatch, which emits one PkUser, this version emits a list of candidates
         * and also takes an int significance.
         */
        Observable<List<PkRandomUser>> pkRandomMatchV2(String pkModuleId, int significance);

        Observable<PkAnswerResult> getPkAnswerResult(String pkId,Long accountId);

        //特定pk答案
        Observable<PkRecord> getPkRecords(String pkId, Long accountId);

        Observable<PkUser> getPkUser(String pkUserId, long userId);

        Observable<PkUserInfo> getCurrentUserPkInfos();

        Observable<ModuleSettings> getModuleSettings(int moduleId);
    }

    /**
     * Lists PKs by page, fetches a share link and a prediction, and posts an ActionRuleBody,
     * whereas the gateway actionRules call takes a resource id and an action type.
     */
    public interface PkService {
        Observable<PagerContainer<PkInfo>> getPks(String type, int pageIndex, int pageSize, String sort);
        Observable<ShareLink> getPkShareLink(String pkId);
        /**
         * Takes the question id and the account as long here, while the gateway PK calls use
         * String ids.
         */
        Observable<PkPrediction> getPkPrediction(String resId,long questionId,long account);

        Observable<ActionRules> actionRules(ActionRuleBody body);
    }

    /**
     * Per-item wrong-question updates and user-tag management. The two update methods emit the
     * changed WrongQuestion, while the delete and tag-link calls emit Observable of Void, whose
     * items carry no value, so callers can only act on completion or error.
     */
    public interface WqService{
        /**
         * Takes a WrongQuestionStatParam filter scoped to a course and emits a count for each tag.
         */
        Observable<List<TagCount>> getWqUserTags(String courseId, WrongQuestionStatParam param);

        Observable<WrongQuestion> updateIsMarkKey(String wrongQuestionId, boolean isMarkKey);

        Observable<WrongQuestion> updateIsMastered(String wrongQuestionId, boolean isMastered);

        Observable<List<UserTag>> getUserTags(long userId, String userTagType);

        Observable<UserTag> addUserTag(UserTagForCreate userTagForCreate);

        Observable<Void> deleteUserTag(String userTagId);

        Observable<UserTag> updateUserTag(String userTagId, UserTagForUpdate userTagForUpdate);

        /**
         * The addOrRemove string chooses whether the listed user tag ids are linked to or unlinked
         * from the target.
         */
        Observable<Void> updateWrongQuestionTag(String userTagId, String addOrRemove, List<String> userTagIds);
    }

    /**
     * Gateway calls for paged wrong-question queries, statistics, full question content, redo and
     * similar-question exam sessions, and chapter trees for a course or a material.
     */
    public interface WqGatewayService{

        Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam queryParam);

        /**
         * Takes the question tags as a single String but the user tags as an array, so callers
         * build the two arguments differently.
         */
        Observable<QuestionTags> getWrongQuestionsStat(String questionTags,String[] userTags);

        /**
         * Emits the combined WrongQuestionContent for one wrong question. The path string is
         * passed along with the id.
         */
        Observable<WrongQuestionContent> getWrongQuestionContent(String wrongQuestionId, String path);

        Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam wrongRedoParam);

        Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam effect);

        Observable<Chapter> getCourseChapters(String periodId, String userId);

        Observable<Chapter> getMaterialChapters(String materialId, String userId);
    }

    public interface ExamService{

        /**
         * Pages through one customer's result sessions for an exam, using a page index and a page
         * size.
         */
        Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(String customerId,
                                                                                 final int pageIndex,
                                                                                 final int pageSize,
                                                                                 String examId);

        Observable<UserExamSession> createUserExamSession(String paperId);
        /**
         * Same as the single-argument overload, plus an ExamPaperStrategy to apply to the created
         * session.
         */
        Observable<UserExamSession> createUserExamSession(String paperId, ExamPaperStrategy examStrategy);
        Observable<UserExamSession> getUserExamSession(String sessionId, long customerId);
    }

    /**
     * Reads, saves, starts and submits a user's answers for one exam session.
     */
    public interface AnswerService{
        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String userExamSessionId,final int pageIndex,
                                                                         final int pageSize);
        Observable<UserPaperAnswer> getUserPaperAnswer(String userExamSessionId);

        Observable<List<UserAnswerInfo>> putUserAnswers(String paperId,String examId, List<UserAnswerBody> answers);

        Observable<UserPaperAnswer> startPaper(String userExamSessionId);
        Observable<UserPaperAnswer> submitPaper(String userExamSessionId);

        /**
         * The only method in these interfaces that returns a value directly instead of an
         * Observable, so it blocks the caller until the time is known, and it reports failure by
         * throwing ExpBizException.
         */
        long getServerTime() throws ExpBizException;
    }

    public interface PeriodService{
        Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String resId, int pageIndex,int pageSize,String orderInfo);
    }

    /**
     * Loads papers and questions by id, in batches or one at a time, and fetches a QtiRefPath that
     * takes no arguments.
     */
    public interface ResourceGatewayService {

        Observable<List<Paper>> getPapers(List<String> paperIds);
        Observable<Paper> getPaper(String paperId);

        Observable<List<Question>> getQuestionActionList(List<String> questionIds);

        Observable<List<Question>> getQuestionStemList(List<String> questionIds);

        Observable<QtiRefPath> getRefPath();

    }

    /**
     * These fields are package-private and are never reassigned after construction. Any field that
     * the chosen constructor does not set stays null.
     */
    PeriodService mPeriodService;
    PeriodGatewayService mPeriodGatewayService;
    OnlineExamGatewayService mOnlineExamGatewayService;
    ExamService mExamService;
    AnswerService mAnswerService;
    ResourceGatewayService mResourceGatewayService;

    PkGatewayService mPkGatewayService;
    AnswerDbService mAnswerDbService;
    MarkService mMarkService;
    PkService mPkService;

    WqService mWqService;
    WqGatewayService mWqGatewayService;

    /**
     * Set only by the first constructor, so it returns null for a DataLayer built any other way.
     */
    public PkService getPkService() {
        return mPkService;
    }

    public PkGatewayService getPkGatewayService(){
        return mPkGatewayService;
    }

    /**
     * PK setup: sets the PK, PK gateway and answer services, and leaves the other nine fields
     * null.
     */
    public DataLayer(PkService pkService, PkGatewayService pkGatewayService, AnswerService answerService) {
        mPkService = pkService;
        mPkGatewayService = pkGatewayService;
        mAnswerService = answerService;
    }

    /**
     * PK answering with local storage: sets the PK gateway, resource, answer, answer database and
     * mark services. It is the only constructor that sets the last two.
     */
    public DataLayer(PkGatewayService pkGatewayService, ResourceGatewayService resourceGatewayService, AnswerService answerService,
        AnswerDbService answerDbService, MarkService markService) {
        mPkGatewayService = pkGatewayService;
        mResourceGatewayService = resourceGatewayService;
        mAnswerService = answerService;
        mAnswerDbService = answerDbService;
        mMarkService = markService;
    }

    /**
     * Periodic and online exams: sets the six services that flow needs, and it is the only
     * constructor that sets the period and online exam services. Boolean.FALSE unboxes to false,
     * so the print never runs.
     */
    public DataLayer(PeriodService periodService, PeriodGatewayService periodGatewayService,
                     OnlineExamGatewayService onlineExamGatewayService,
                     ExamService examService, AnswerService answerService, ResourceGatewayService resourceGatewayService){
        mPeriodService = periodService;
        mPeriodGatewayService = periodGatewayService;
        mOnlineExamGatewayService = onlineExamGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the exam service, so every other getter returns null.
     */
    public DataLayer(ExamService examService) {
        mExamService = examService;
    }

    public PeriodService getPeriodService(){
        return mPeriodService;
    }

    public PeriodGatewayService getPeriodGatewayService(){
        return mPeriodGatewayService;
    }

    public OnlineExamGatewayService getOnlineExamGatewayService(){
        return mOnlineExamGatewayService;
    }

    public ExamService getExamService(){
        return mExamService;
    }

    public ResourceGatewayService getResourceGatewayService(){
        return mResourceGatewayService;
    }

    public AnswerService getAnswerService(){
        return mAnswerService;
    }

    public AnswerDbService getAnswerDbService(){
        return mAnswerDbService;
    }

    /**
     * Returns null unless the object was built with the PK-answering constructor.
     */
    public MarkService getMarkService(){
        return mMarkService;}


    /**
     * Set only by the wrong-question constructor, so it returns null for a DataLayer built any
     * other way.
     */
    public WqService getWqService(){
        return mWqService;
    }

    public WqGatewayService getWqGatewayService(){
        return mWqGatewayService;
    }


    /**
     * Wrong-question flow: sets both wrong-question services and the exam, answer and resource
     * services that redo sessions rely on. It leaves the period, PK, answer database and mark
     * services null.
     */
    public DataLayer(WqService wqService, WqGatewayService wqGatewayService, ExamService examService, AnswerService answerService, ResourceGatewayService resourceGatewayService){
        mWqService = wqService;
        mWqGatewayService = wqGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
    }
}
