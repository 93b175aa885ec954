/*
 * Declares every remote call as a void method whose result arrives only through a CommandCallback,
 * with the type argument naming the payload, so follow-up work belongs in the callback. The
 * interface fixes nothing about threading or timing; FakeRemoteDataSource, for one, calls back
 * before returning. Payloads are DTO wrappers, response objects, Lists, Strings or Void. Four
 * calls share pageSize and pageNum for paging, and the reachStandard methods form a family keyed
 * by String ids.
 */
package com.nd.android.homework.model.remote;

import android.content.Context;
import android.util.Log;
import com.nd.android.homework.di.AppComponentFactory;
import com.nd.android.homework.model.dto.ChapterQuestionNumItemSum;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.android.homework.model.dto.OfflineVersionWrapper;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectSum;
import com.nd.android.homework.model.dto.ReachStandardObjectType;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.android.homework.model.dto.ReviseSum;
import com.nd.android.homework.model.dto.ServerTime;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.model.dto.SuitQuestionItemSum;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookChapterItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.remote.request.AnswerResultRequest;
import com.nd.android.homework.model.remote.request.AnswerSaveRequest;
import com.nd.android.homework.model.remote.request.CommitAnnotationsRequest;
import com.nd.android.homework.model.remote.request.CorrectDirectiveRequest;
import com.nd.android.homework.model.remote.request.ReachStandardDemandRequest;
import com.nd.android.homework.model.remote.request.ReachStandardObjectRequest;
import com.nd.android.homework.model.remote.request.SmartQuestionCommitRequest;
import com.nd.android.homework.model.remote.request.SuitQuestionSortCommitRequest;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.model.remote.response.AnswerResultResponse;
import com.nd.android.homework.model.remote.response.CorrectInfoResponse;
import com.nd.android.homework.model.remote.response.CorrectResultResponse;
import com.nd.android.homework.model.remote.response.NavigationResponse;
import com.nd.android.homework.model.remote.response.NavigationStatusResponse;
import com.nd.android.homework.model.remote.response.QuestionResponse;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsDetailResponse;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsResponse;
import com.nd.android.homework.model.remote.response.StudyHomeworkStatisticsDetailResponse;
import com.nd.android.homework.model.remote.response.TeacherCorrectResponse;
import com.nd.android.homework.model.remote.response.VersionConfigResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import java.util.List;

/**
 * 作业服务的远程数据源（由 RemoteDataSource 经 NetApi 实现）
 */
public interface IRemoteDataSource {

    /**
     * nativeVersion is an int here, whereas getOfflineVersion takes its versions as Strings.
     */
    void getHomeworkMenu(final int nativeVersion, CommandCallback<NavigationResponse> commandCallback);


    /**
     * Takes only the callback.
     */
    void getHomeworkMenuStatus(CommandCallback<NavigationStatusResponse> commandCallback);


    /**
     * finishTime is a long, unlike the String dates taken by the statistics and classwork calls.
     */
    void getQuestionList(final String homeworkId, final long finishTime, CommandCallback<QuestionResponse> commandCallback);


    /**
     * Takes stuHomeworkId, the same parameter name used by getHomeworkQuestionDetailList,
     * postAnswerResult, postAnswerResultSpeech and saveAnswer.
     */
    void getTeacherHomeworkInfo(final String stuHomeworkId, CommandCallback<TeacherCorrectResponse> commandCallback);


    /**
     * Field-by-field overload: subCardDetailId plus two int codes, answered with
     * CorrectResultResponse.
     */
    void correctDirectives(final String subCardDetailId, final int status, final int correctMode, CommandCallback<CorrectResultResponse> commandCallback);


    /**
     * Request-object overload sharing the name and result type of the method above; implementers
     * must supply both.
     */
    void correctDirectives(final CorrectDirectiveRequest request, CommandCallback<CorrectResultResponse> commandCallback);


    void getCorrectInfo(final String homeworkId, final String versionName, CommandCallback<CorrectInfoResponse> commandCallback);


    void getReviseNumList(final String homeworkId, CommandCallback<ReviseSum> commandCallback);


    /**
     * date is a String, so its format is fixed by implementations, not by the type.
     */
    void getHomeworkProgress(final long studentId, final String date, final String subjectCode, CommandCallback<HomeworkProgress> commandCallback);


    /**
     * The range comes as two Strings, beginDate and endDate, next to a statTimeType and a
     * subjectCode.
     */
    void getTodayHomeworkCorrectList(final long studentId, final String beginDate, final String endDate, final String statTimeType, final String subjectCode, CommandCallback<HomeworkCorrectRateSum> commandCallback);


    /**
     * One of the four paged calls; pageSize and pageNum are ints, and the interface sets no range
     * for them.
     */
    void getStudyHomeworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType, final int pageSize, final int pageNum, CommandCallback<StudyHomeworkStatisticsDetailResponse> commandCallback);


    void getStudyClassworkStatistics(final long studentId, final String subjectCode, final String statTimeType, CommandCallback<StudyClassworkStatisticsResponse> commandCallback);


    /**
     * Same parameter list as getStudyHomeworkStatisticsDetail, answered with a classwork response
     * type.
     */
    void getStudyClassworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType, final int pageSize, final int pageNum, CommandCallback<StudyClassworkStatisticsDetailResponse> commandCallback);


    void getServerTime(CommandCallback<ServerTime> commandCallback);


    void getVersionConfigs(final String paramKey, CommandCallback<VersionConfigResponse> commandCallback);


    /**
     * Success has no payload: the callback is typed Void, so its argument can only be null.
     */
    void putPublishAnswer(final String homeworkId, final int isPublishAnswer, CommandCallback<Void> commandCallback);


    /**
     * Shares its QuestionSum result type with getHomeworkQuestionDetailList.
     */
    void getWrongQuestionList(final long studentId, final String statTimeType, final String subjectCode, CommandCallback<QuestionSum> commandCallback);


    void getHomeworkQuestionDetailList(final String stuHomeworkId, CommandCallback<QuestionSum> commandCallback);


    /**
     * The only call taking both paging and a date range, with seven inputs before the callback.
     */
    void getClassworkDetailList(final long studentId, final String statTimeType, final String subjectCode, final int pageSize, final int pageNum, final String beginDate, final String endDate, CommandCallback<ClassworkDetailSum> commandCallback);


    /**
     * Paged like getClassworkDetailList, but without the date range.
     */
    void getClassworkWrongQuestionDetailList(final long studentId, final String statTimeType, final String subjectCode, final int pageSize, final int pageNum, CommandCallback<ClassworkDetailSum> commandCallback);


    /**
     * Both versions travel as Strings, so callers holding int versions, as LocalOfflineVersion
     * does, must convert them first.
     */
    void getOfflineVersion(final String nativeVersion, final String htmlVersion, CommandCallback<OfflineVersionWrapper> commandCallback);


    /**
     * type is a bare int with no declared set of values.
     */
    void getUserAction(final int type, CommandCallback<UserActionInfo> commandCallback);


    /**
     * Result is a List rather than a wrapper DTO, as with getTeachingMaterialAll,
     * getReachStandardObjectTypeList and getReachStandardStandardList.
     */
    void getTeachingMaterial(final String path, CommandCallback<List<TeachingMaterialItemSum>> commandCallback);


    void getTextbookChapterList(final String tMaterialId, CommandCallback<TextbookChapterItemSum> commandCallback);


    void getChapterQuestionNum(final String tMaterialId, final String chapterId, CommandCallback<ChapterQuestionNumItemSum> commandCallback);


    /**
     * One of nine calls whose success payload is a String.
     */
    void commitSmartQuestion(final SmartQuestionCommitRequest smartQuestionCommitRequest, CommandCallback<String> commandCallback);


    void getTextbookInfo(final String category, CommandCallback<TextbookItemSum> commandCallback);


    void commitUserAction(final UserActionCommitRequest userActionCommitRequest, CommandCallback<String> commandCallback);


    /**
     * Takes the id and the request body as separate arguments.
     */
    void commitAnnotations(final String subCardDetailId, final CommitAnnotationsRequest commitAnnotationsRequest, CommandCallback<String> commandCallback);


    /**
     * Same List result as getTeachingMaterial, but with no path argument.
     */
    void getTeachingMaterialAll(CommandCallback<List<TeachingMaterialItemSum>> commandCallback);


    void postAnswerResult(final String stuHomeworkId, final AnswerResultRequest request, CommandCallback<AnswerResultResponse> commandCallback);


    /**
     * Same parameter and result types as postAnswerResult, so either can be called with one
     * AnswerResultRequest.
     */
    void postAnswerResultSpeech(final String stuHomeworkId, final AnswerResultRequest request, CommandCallback<AnswerResultResponse> commandCallback);


    void getSuitQuestion(final int style, final String tMaterialId, CommandCallback<SuitQuestionItemSum> commandCallback);


    /**
     * Takes one question id and answers with a single SuitQuestionItem, not a SuitQuestionItemSum.
     */
    void changeSuitQuestion(final String preQuestionId, CommandCallback<SuitQuestionItem> commandCallback);


    /**
     * tMaterialId comes after the request body, the reverse of commitAnnotations, which takes the
     * id first.
     */
    void commitSuitQuestionSort(final SuitQuestionSortCommitRequest suitQuestionSortCommitRequest, final String tMaterialId, CommandCallback<String> commandCallback);


    void getReachStandardObjectTypeList(final String subjectCode, CommandCallback<List<ReachStandardObjectType>> commandCallback);


    void getReachStandardObject(final String chapterId, final String reachStandardObjTypeId, CommandCallback<ReachStandardObjectSum> commandCallback);


    void getReachStandardStandardList(final String reachStandardObjTypeId, CommandCallback<List<ReachStandardStandard>> commandCallback);


    /**
     * Answers with the same ReachStandardObjDetailSum type that getReachStandardPreview returns.
     */
    void addReachStandardObj(final ReachStandardObjectRequest reachStandardObjectRequest, CommandCallback<ReachStandardObjDetailSum> commandCallback);


    void deleteReachStandardObj(final String reachStandardObjId, CommandCallback<String> commandCallback);


    /**
     * Keyed by a type id, while deleteReachStandardObj takes one object id.
     */
    void deleteAllReachStandardObj(final String reachStandardObjTypeId, CommandCallback<String> commandCallback);


    void getReachStandardPreview(CommandCallback<ReachStandardObjDetailSum> commandCallback);


    /**
     * The only delete call taking two ids and an int mode.
     */
    void deleteReachStandardPreviewObj(final String reachStandardObjId, final String reachStandardDemandId, final int mode, CommandCallback<String> commandCallback);


    /**
     * Id and request body come as separate arguments, like commitAnnotations.
     */
    void changeDemandCondition(final String reachStandardDemandId, final ReachStandardDemandRequest reachStandardDemandRequest, CommandCallback<String> commandCallback);


    /**
     * Pairs stuHomeworkId with an AnswerSaveRequest, a different request type from the
     * AnswerResultRequest of the post calls.
     */
    void saveAnswer(final String stuHomeworkId, final AnswerSaveRequest answerSaveRequest, CommandCallback<String> commandCallback);

}
