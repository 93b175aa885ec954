/*
 * Exam-taking data service with two halves. Remote calls pass straight to the injected ClientApi,
 * while answers and question marks are stored locally with DbFlow, keyed by the current user from
 * UcManager. The exam detail, prepare, start, upload info, paper question and submit calls are
 * wrapped with LaunchTimeUtils start and finish timing. Local methods use Observable.defer, so no
 * database work happens until subscription, and the user id is read at that moment rather than
 * when the Observable was built.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Table;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Table;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.ModuleSettings;
import com.nd.hy.android.ele.exam.data.model.ProjectInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.ServerDate;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.ele.exam.data.utils.LaunchTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ProblemManager extends BaseManager implements DataLayer.ProblemService {

    public ProblemManager() {
    }

    @Override
    public long getServerDate() {
        // Unlike the other methods, this is a blocking call that returns a value directly. A null
        // response becomes an EleExamException with a localized message instead of a
        // NullPointerException further down.
        ServerDate date = getApi().getServerDate();
        if (date == null){
            throw new EleExamException(AppContextUtil.getString(com.nd.hy.android.ele.exam.data.R.string.hyee_server_time_error));
        }
        return DateUtil.formatLong(date.getDate());
    }

    @Override
    public Observable<ExamDetail> getExamDetail(String examId) {
        // The start mark is logged here, when the method is called, so any delay before
        // subscription is included. The matching finish mark is logged in doOnNext for each
        // emitted ExamDetail.
        LaunchTimeUtils.printStartCostTime("getExamDetail");
        return getApi().getExamDetail(examId)
                .doOnNext(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        LaunchTimeUtils.printFinishCostTime("getExamDetail");
                    }
                });
    }

    @Override
    public Observable<UserExam> getUserExam(String examId, String sessionId) {
        return getApi().getUserExam(examId, sessionId);
    }

    @Override
    public Observable<UserExam> prepareExam(String examId, PrepareExamBody prepareExamBody) {
        LaunchTimeUtils.printStartCostTime("prepareExam");
        // prepareExam, starExam, getUploadInfo and getPaperQuestions follow the same start/finish
        // pattern under their own labels. An error skips doOnNext, so a failed call logs no finish
        // mark.
        return getApi().prepareExam(examId, prepareExamBody)
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        LaunchTimeUtils.printFinishCostTime("prepareExam");
                    }
                });
    }

    @Override
    public Observable<UserExam> starExam(String examId, String sessionId) {
        LaunchTimeUtils.printStartCostTime("starExam");
        return getApi().starExam(examId, sessionId)
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        LaunchTimeUtils.printFinishCostTime("starExam");
                    }
                });
    }

    @Override
    public Observable<UploadInfo> getUploadInfo(String examId, String sessionId) {
        LaunchTimeUtils.printStartCostTime("getUploadInfo");
        return getApi().getUploadInfo(examId, sessionId)
                .doOnNext(new Action1<UploadInfo>() {
                    @Override
                    public void call(UploadInfo uploadInfo) {
                        LaunchTimeUtils.printFinishCostTime("getUploadInfo");
                    }
                });
    }

    @Override
    public Observable<List<Question>> getPaperQuestions(String examId, String paperId, List<QuestionIdInfo> questionIdInfoList) {
        LaunchTimeUtils.printStartCostTime("getPaperQuestions");
        return getApi().getPaperQuestions(examId, paperId, questionIdInfoList)
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        LaunchTimeUtils.printFinishCostTime("getPaperQuestions");
                    }
                });
    }

    @Override
    public Observable<String> saveAnswerInfoListToRemote(String examId, String sessionId, List<AnswerInfo> answerInfoList) {
        // This uploads answers through submitUserResult; the V2 variant below takes the same list
        // but goes to submitUserResultV2, and the caller picks the endpoint.
        return getApi().submitUserResult(examId, sessionId, answerInfoList);
    }

    @Override
    public Observable<String> saveAnswerInfoListToRemoteV2(String examId, String sessionId, List<AnswerInfo> answerInfoList) {
        return getApi().submitUserResultV2(examId, sessionId, answerInfoList);
    }

    /**
     * Reads back answers already stored on the server for the given session and question ids.
     * Nothing here merges them with the local copies from getDbAnswerInfoList.
     */
    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String examId, String sessionId,  List<QuestionIdInfo> idInfoList) {
        return getApi().getRemoteUserAnswer(examId, sessionId, idInfoList);
    }

    /**
     * The V2 readers take plain question id strings instead of QuestionIdInfo objects. The same
     * pairing holds for the result, analysis and question-and-answer calls below, and the analysis
     * V2 calls return QtiAnalyseDetail items.
     */
    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String examId, String sessionId, List<String> idInfoList) {
        return getApi().getRemoteUserAnswerV2(examId, sessionId, idInfoList);
    }

    @Override
    public Observable<UserExam> submitExam(String examId, String sessionId, boolean isAutoSubmit) {
        // Only submitExam calls LaunchTimeUtils.initStartTime, and it does so before printing its
        // start mark.
        LaunchTimeUtils.initStartTime();
        LaunchTimeUtils.printStartCostTime("submitExam");
        return getApi().submitExam(examId, sessionId, isAutoSubmit)
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        LaunchTimeUtils.printFinishCostTime("submitExam");
                    }
                });
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultList(String examId, String sessionId, List<QuestionIdInfo> questionIdInfoList) {
        return getApi().getAnswerResultList(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultListV2(String examId, String sessionId, List<String> questionIdInfoList) {
        return getApi().getAnswerResultListV2(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<List<AnalyseDetail>> getAnalyseDetailList(String examId, String sessionId, List<QuestionIdInfo> questionIdInfoList) {
        return getApi().getAnalyseDetailList(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String examId, String sessionId, List<String> questionIdInfoList) {
        return getApi().getAnalyseDetailListV2(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<List<AnalyseDetail>> getQuestionAndAnswers(String examId, String sessionId, List<QuestionIdInfo> questionIdInfoList) {
        return getApi().getQuestionAndAnswers(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String examId, String sessionId, List<String> questionIdInfoList) {
        return getApi().getQuestionAndAnswersV2(examId, sessionId, questionIdInfoList);
    }

    @Override
    public Observable<String> correctQuestion(String examId, List<CorrectQuestion> correctQuestionList) {
        return getApi().correctQuestion(examId, correctQuestionList);
    }

    @Override
    public Observable<ProjectInfo> getProjectId(String projectId) {
        return getApi().getProjectId(projectId);
    }

    /**
     * Takes the project id as an int, while getProjectId above takes it as a String.
     */
    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId) {
        return getApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<Boolean> saveAnswerInfoToDb(final AnswerInfo answerInfo) {
        // Because of defer, the delete-then-save runs on the subscribing thread at subscription
        // time; building the Observable alone touches no database.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null answer is a no-op that still emits true, so callers that chain on the
                // result cannot tell it apart from a real save.
                if (answerInfo == null) {
                    return Observable.just(true);
                }

                // The answer's user id is overwritten with the logged-in user's id. The delete
                // below and later reads by getDbAnswerInfoList therefore match on the same user.
                answerInfo.setUserId(UcManager.getUserId());


                try{
                    // The earlier row for the same user, exam, session and question is removed
                    // first. For example, answering question q1 twice in session s1 replaces the
                    // first stored answer instead of adding a second row.
                    SQLite.delete(AnswerInfo.class)
                            .where(AnswerInfo_Table.userId.is(answerInfo.getUserId()))
                            .and(AnswerInfo_Table.examId.is(answerInfo.getExamId()))
                            .and(AnswerInfo_Table.sessionId.is(answerInfo.getSessionId()))
                            .and(AnswerInfo_Table.questionId.is(answerInfo.getQuestionId()))
                            .query();

                } catch (Exception e){
                    // A failed delete is only printed; the save below still runs and the
                    // Observable still emits true.
                    e.printStackTrace();
                }

                answerInfo.save();

                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<List<AnswerInfo>> getDbAnswerInfoList(final String examId, final String sessionId) {

        return Observable.defer(new Func0<Observable<List<AnswerInfo>>>() {
            @Override
            public Observable<List<AnswerInfo>> call() {
                // Rows are limited to the current user plus the given exam and session. The list
                // is emitted as one item and can be empty when nothing was saved.
                List<AnswerInfo> answerInfos = SQLite.select()
                        .from(AnswerInfo.class)
                        .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerInfo_Table.examId.is(examId))
                        .and(AnswerInfo_Table.sessionId.is(sessionId))
                        .queryList();

                return Observable.just(answerInfos);
            }
        });

    }

    @Override
    public Observable<Boolean> deleteDbAnswerInfo(final String examId, final String sessionId, final List<String> questionIdList) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null or empty id list returns true without querying, which also avoids
                // building an IN clause with no values.
                if (questionIdList == null || questionIdList.isEmpty()) {
                    return Observable.just(true);
                }

                try {
                    // Deletes every row for the current user, exam and session whose question id
                    // is in the list; ids with no stored row are ignored. Failures are printed and
                    // true is still emitted.
                    SQLite.delete(AnswerInfo.class)
                            .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                            .and(AnswerInfo_Table.examId.is(examId))
                            .and(AnswerInfo_Table.sessionId.is(sessionId))
                            .and(AnswerInfo_Table.questionId.in(questionIdList))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> saveLocalUserMark(final AnswerMarkInfo markInfo) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null mark reports success without touching the database.
                if (markInfo == null) {
                    return Observable.just(true);
                }

                // Marks are replaced by question index, not question id. This delete has no try
                // block, so a database error ends the stream with onError instead of being
                // swallowed as in saveAnswerInfoToDb.
                SQLite.delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(markInfo.getExamId()))
                        .and(AnswerMarkInfo_Table.sessionId.is(markInfo.getSessionId()))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerMarkInfo_Table.questionIndex.is(markInfo.getQuestionIndex()))
                        .query();

                markInfo.save();

                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> clearLocalUserMark(final String examId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                // Clears the current user's marks for this exam across every session, unlike
                // getLocalUserMark, which also filters by session.
                SQLite.delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .query();

                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<List<AnswerMarkInfo>> getLocalUserMark(final String examId, final String sessionId) {
        return Observable.defer(new Func0<Observable<List<AnswerMarkInfo>>>() {
            @Override
            public Observable<List<AnswerMarkInfo>> call() {
                // Emits the current user's marks for one exam session as a single list.
                List<AnswerMarkInfo> markInfoList = SQLite.select()
                        .from(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerMarkInfo_Table.sessionId.is(sessionId))
                        .queryList();
                return Observable.just(markInfoList);

            }
        });


    }

}
