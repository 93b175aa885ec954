/*
 * Implements IRemoteDataSource without any network access by completing each request inside the
 * call. Every method invokes onSuccess on the caller's thread before returning and never signals
 * failure, so code written after the request already sees whatever the callback did. No argument
 * is read, so null, empty or out-of-range inputs all succeed. Each call builds a new result: a DTO
 * from its no-argument constructor, an empty ArrayList for list results, an empty String for
 * String results, or null for the Void result. A null callback makes the method throw
 * NullPointerException.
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
import java.util.ArrayList;

/**
 * 测试用的数据源（FakeRemoteDataSourceModule 提供给 AppTestComponent）：不发请求，
 * 每个调用立即以空结果回调成功
 */
public class FakeRemoteDataSource implements IRemoteDataSource {

    /**
     * nativeVersion is ignored, so every version number receives an equally new
     * NavigationResponse.
     */
    @Override
    public void getHomeworkMenu(final int nativeVersion, CommandCallback<NavigationResponse> commandCallback) {
        commandCallback.onSuccess(new NavigationResponse());
    }

    /**
     * A fresh NavigationStatusResponse per call, so two calls never return the same object and
     * callers cannot compare results by identity.
     */
    @Override
    public void getHomeworkMenuStatus(CommandCallback<NavigationStatusResponse> commandCallback) {
        commandCallback.onSuccess(new NavigationStatusResponse());
    }

    /**
     * Neither homeworkId nor finishTime is read; a null id or a finishTime of 0 succeeds exactly
     * like any other.
     */
    @Override
    public void getQuestionList(final String homeworkId, final long finishTime, CommandCallback<QuestionResponse> commandCallback) {
        commandCallback.onSuccess(new QuestionResponse());
    }

    /**
     * Succeeds for any stuHomeworkId, including one that matches no homework.
     */
    @Override
    public void getTeacherHomeworkInfo(final String stuHomeworkId, CommandCallback<TeacherCorrectResponse> commandCallback) {
        commandCallback.onSuccess(new TeacherCorrectResponse());
    }

    /**
     * status and correctMode are not range-checked; passing -1 for both still succeeds with a new
     * CorrectResultResponse.
     */
    @Override
    public void correctDirectives(final String subCardDetailId, final int status, final int correctMode, CommandCallback<CorrectResultResponse> commandCallback) {
        commandCallback.onSuccess(new CorrectResultResponse());
    }

    /**
     * The request object is never inspected, so even a null request succeeds; both
     * correctDirectives overloads answer the same way.
     */
    @Override
    public void correctDirectives(final CorrectDirectiveRequest request, CommandCallback<CorrectResultResponse> commandCallback) {
        commandCallback.onSuccess(new CorrectResultResponse());
    }

    /**
     * versionName is not compared with anything, so any version string gets the same kind of
     * answer.
     */
    @Override
    public void getCorrectInfo(final String homeworkId, final String versionName, CommandCallback<CorrectInfoResponse> commandCallback) {
        commandCallback.onSuccess(new CorrectInfoResponse());
    }

    /**
     * homeworkId is unused; the ReviseSum holds only what its constructor sets.
     */
    @Override
    public void getReviseNumList(final String homeworkId, CommandCallback<ReviseSum> commandCallback) {
        commandCallback.onSuccess(new ReviseSum());
    }

    /**
     * date is never parsed, so a malformed date string succeeds instead of failing.
     */
    @Override
    public void getHomeworkProgress(final long studentId, final String date, final String subjectCode, CommandCallback<HomeworkProgress> commandCallback) {
        commandCallback.onSuccess(new HomeworkProgress());
    }

    /**
     * beginDate and endDate are not compared, so an end before the begin still succeeds.
     */
    @Override
    public void getTodayHomeworkCorrectList(final long studentId, final String beginDate, final String endDate, final String statTimeType, final String subjectCode, CommandCallback<HomeworkCorrectRateSum> commandCallback) {
        commandCallback.onSuccess(new HomeworkCorrectRateSum());
    }

    /**
     * pageSize and pageNum are ignored: page 1 and page 99 each receive an equally new response,
     * so paging code sees no difference between pages.
     */
    @Override
    public void getStudyHomeworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType, final int pageSize, final int pageNum, CommandCallback<StudyHomeworkStatisticsDetailResponse> commandCallback) {
        commandCallback.onSuccess(new StudyHomeworkStatisticsDetailResponse());
    }

    /**
     * None of the three filters affects the result.
     */
    @Override
    public void getStudyClassworkStatistics(final long studentId, final String subjectCode, final String statTimeType, CommandCallback<StudyClassworkStatisticsResponse> commandCallback) {
        commandCallback.onSuccess(new StudyClassworkStatisticsResponse());
    }

    /**
     * Same paging behaviour as the homework detail call; any pageSize, including 0, succeeds.
     */
    @Override
    public void getStudyClassworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType, final int pageSize, final int pageNum, CommandCallback<StudyClassworkStatisticsDetailResponse> commandCallback) {
        commandCallback.onSuccess(new StudyClassworkStatisticsDetailResponse());
    }

    /**
     * No clock is consulted here; the object carries only what its no-argument constructor sets.
     */
    @Override
    public void getServerTime(CommandCallback<ServerTime> commandCallback) {
        commandCallback.onSuccess(new ServerTime());
    }

    /**
     * paramKey is ignored, so every key yields the same kind of response.
     */
    @Override
    public void getVersionConfigs(final String paramKey, CommandCallback<VersionConfigResponse> commandCallback) {
        commandCallback.onSuccess(new VersionConfigResponse());
    }

    /**
     * The Void callback is completed with null, so a success handler must not dereference its
     * argument.
     */
    @Override
    public void putPublishAnswer(final String homeworkId, final int isPublishAnswer, CommandCallback<Void> commandCallback) {
        commandCallback.onSuccess(null);
    }

    /**
     * studentId, statTimeType and subjectCode are all unused.
     */
    @Override
    public void getWrongQuestionList(final long studentId, final String statTimeType, final String subjectCode, CommandCallback<QuestionSum> commandCallback) {
        commandCallback.onSuccess(new QuestionSum());
    }

    /**
     * Returns a QuestionSum just like getWrongQuestionList, without reading stuHomeworkId.
     */
    @Override
    public void getHomeworkQuestionDetailList(final String stuHomeworkId, CommandCallback<QuestionSum> commandCallback) {
        commandCallback.onSuccess(new QuestionSum());
    }

    /**
     * All seven inputs, paging and date range included, are ignored.
     */
    @Override
    public void getClassworkDetailList(final long studentId, final String statTimeType, final String subjectCode, final int pageSize, final int pageNum, final String beginDate, final String endDate, CommandCallback<ClassworkDetailSum> commandCallback) {
        commandCallback.onSuccess(new ClassworkDetailSum());
    }

    /**
     * Shares its ClassworkDetailSum result type with getClassworkDetailList and is equally
     * insensitive to paging.
     */
    @Override
    public void getClassworkWrongQuestionDetailList(final long studentId, final String statTimeType, final String subjectCode, final int pageSize, final int pageNum, CommandCallback<ClassworkDetailSum> commandCallback) {
        commandCallback.onSuccess(new ClassworkDetailSum());
    }

    /**
     * Neither version string is read, so the answer is the same whatever versions are reported.
     */
    @Override
    public void getOfflineVersion(final String nativeVersion, final String htmlVersion, CommandCallback<OfflineVersionWrapper> commandCallback) {
        commandCallback.onSuccess(new OfflineVersionWrapper());
    }

    /**
     * Any type value, including a negative one, succeeds.
     */
    @Override
    public void getUserAction(final int type, CommandCallback<UserActionInfo> commandCallback) {
        commandCallback.onSuccess(new UserActionInfo());
    }

    /**
     * A new, empty, mutable ArrayList: loops over it do nothing, and adding to it affects only
     * that caller's list.
     */
    @Override
    public void getTeachingMaterial(final String path, CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        commandCallback.onSuccess(new ArrayList<TeachingMaterialItemSum>());
    }

    @Override
    public void getTextbookChapterList(final String tMaterialId, CommandCallback<TextbookChapterItemSum> commandCallback) {
        commandCallback.onSuccess(new TextbookChapterItemSum());
    }

    /**
     * Neither id is checked, so mismatched tMaterialId and chapterId values still succeed.
     */
    @Override
    public void getChapterQuestionNum(final String tMaterialId, final String chapterId, CommandCallback<ChapterQuestionNumItemSum> commandCallback) {
        commandCallback.onSuccess(new ChapterQuestionNumItemSum());
    }

    /**
     * Success carries an empty String, not null, so handlers that call String methods on it do not
     * fail.
     */
    @Override
    public void commitSmartQuestion(final SmartQuestionCommitRequest smartQuestionCommitRequest, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    @Override
    public void getTextbookInfo(final String category, CommandCallback<TextbookItemSum> commandCallback) {
        commandCallback.onSuccess(new TextbookItemSum());
    }

    /**
     * The submitted request is dropped; nothing is recorded for later calls such as getUserAction.
     */
    @Override
    public void commitUserAction(final UserActionCommitRequest userActionCommitRequest, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Neither the id nor the annotations are kept.
     */
    @Override
    public void commitAnnotations(final String subCardDetailId, final CommitAnnotationsRequest commitAnnotationsRequest, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Same empty-list answer as getTeachingMaterial, with no path to ignore.
     */
    @Override
    public void getTeachingMaterialAll(CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        commandCallback.onSuccess(new ArrayList<TeachingMaterialItemSum>());
    }

    /**
     * Nothing is stored, so submitting the same result twice succeeds both times.
     */
    @Override
    public void postAnswerResult(final String stuHomeworkId, final AnswerResultRequest request, CommandCallback<AnswerResultResponse> commandCallback) {
        commandCallback.onSuccess(new AnswerResultResponse());
    }

    /**
     * Answers exactly like postAnswerResult.
     */
    @Override
    public void postAnswerResultSpeech(final String stuHomeworkId, final AnswerResultRequest request, CommandCallback<AnswerResultResponse> commandCallback) {
        commandCallback.onSuccess(new AnswerResultResponse());
    }

    /**
     * style and tMaterialId do not affect the new SuitQuestionItemSum.
     */
    @Override
    public void getSuitQuestion(final int style, final String tMaterialId, CommandCallback<SuitQuestionItemSum> commandCallback) {
        commandCallback.onSuccess(new SuitQuestionItemSum());
    }

    /**
     * preQuestionId is not looked up, so an id never handed out still gets a new item.
     */
    @Override
    public void changeSuitQuestion(final String preQuestionId, CommandCallback<SuitQuestionItem> commandCallback) {
        commandCallback.onSuccess(new SuitQuestionItem());
    }

    /**
     * The submitted ordering is discarded; a later getSuitQuestion does not reflect it.
     */
    @Override
    public void commitSuitQuestionSort(final SuitQuestionSortCommitRequest suitQuestionSortCommitRequest, final String tMaterialId, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Empty list for every subjectCode.
     */
    @Override
    public void getReachStandardObjectTypeList(final String subjectCode, CommandCallback<List<ReachStandardObjectType>> commandCallback) {
        commandCallback.onSuccess(new ArrayList<ReachStandardObjectType>());
    }

    @Override
    public void getReachStandardObject(final String chapterId, final String reachStandardObjTypeId, CommandCallback<ReachStandardObjectSum> commandCallback) {
        commandCallback.onSuccess(new ReachStandardObjectSum());
    }

    @Override
    public void getReachStandardStandardList(final String reachStandardObjTypeId, CommandCallback<List<ReachStandardStandard>> commandCallback) {
        commandCallback.onSuccess(new ArrayList<ReachStandardStandard>());
    }

    /**
     * Nothing is kept, so a later getReachStandardPreview does not include the added object.
     */
    @Override
    public void addReachStandardObj(final ReachStandardObjectRequest reachStandardObjectRequest, CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        commandCallback.onSuccess(new ReachStandardObjDetailSum());
    }

    /**
     * Succeeds for an id that was never added.
     */
    @Override
    public void deleteReachStandardObj(final String reachStandardObjId, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Succeeds whether or not anything exists for the given type id.
     */
    @Override
    public void deleteAllReachStandardObj(final String reachStandardObjTypeId, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Always a new ReachStandardObjDetailSum, unaffected by earlier add or delete calls.
     */
    @Override
    public void getReachStandardPreview(CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        commandCallback.onSuccess(new ReachStandardObjDetailSum());
    }

    /**
     * mode is not checked, so any int succeeds.
     */
    @Override
    public void deleteReachStandardPreviewObj(final String reachStandardObjId, final String reachStandardDemandId, final int mode, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * The new demand condition is discarded.
     */
    @Override
    public void changeDemandCondition(final String reachStandardDemandId, final ReachStandardDemandRequest reachStandardDemandRequest, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }

    /**
     * Nothing is persisted, so a later getQuestionList is unaffected by the saved answer.
     */
    @Override
    public void saveAnswer(final String stuHomeworkId, final AnswerSaveRequest answerSaveRequest, CommandCallback<String> commandCallback) {
        commandCallback.onSuccess("");
    }
}
