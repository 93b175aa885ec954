/*
 * Gives the homework screens one shared object through which they reach the remote data source.
 * Each public method passes its arguments, unchanged, to the method of the same name on
 * IRemoteDataSource, along with the caller's CommandCallback, which receives the outcome. The
 * class keeps no state beyond that one data-source reference. It does no validation, caching or
 * conversion, so it needs no particular call order. Any paging, ordering or retry rules belong to
 * the data source or to the callers.
 */
package com.nd.android.homework.model;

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
import com.nd.android.homework.model.remote.IRemoteDataSource;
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

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomeworkRepository {

    /**
     * Written twice when the object is built by HomeworkRepository_Factory: first by the
     * constructor, then again by HomeworkRepository_MembersInjector. The methods therefore use the
     * value from the second Provider.get() call.
     */
    @Inject
    IRemoteDataSource mRemoteDataSource;

    /**
     * Stores whatever it is given, null included; no method checks the field before dereferencing
     * it.
     */
    @Inject
    public HomeworkRepository(IRemoteDataSource remoteDataSource) {
        this.mRemoteDataSource = remoteDataSource;
        // Never runs; keeps a reference to the hotfix Hack class in this class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取作业管理菜单
     */
    public void getHomeworkMenu(int nativeVersion, final CommandCallback<NavigationResponse> commandCallback) {
        mRemoteDataSource.getHomeworkMenu(nativeVersion, commandCallback);
    }

    /**
     * 获取学生作业管理状态
     */
    public void getHomeworkMenuStatus(final CommandCallback<NavigationStatusResponse> commandCallback) {
        mRemoteDataSource.getHomeworkMenuStatus(commandCallback);
    }

    /**
     * 根据作业ID获取作业习题列表
     */
    public void getQuestionList(String homeworkId, long finishTime, final CommandCallback<QuestionResponse> commandCallback) {
        mRemoteDataSource.getQuestionList(homeworkId, finishTime, commandCallback);
    }

    /**
     * 老师作业信息详情
     */
    public void getTeacherHomeworkInfo(String homeworkId, final CommandCallback<TeacherCorrectResponse> commandCallback) {
        mRemoteDataSource.getTeacherHomeworkInfo(homeworkId, commandCallback);
    }

    /**
     * 老师批改作业--勾叉
     */
    public void correctDirectives(String subCardDetailId, int status, int correctMode, final CommandCallback<CorrectResultResponse> commandCallback) {
        mRemoteDataSource.correctDirectives(subCardDetailId, status, correctMode, commandCallback);
    }

    /**
     * 老师批改作业--批注
     */
    public void correctDirectives(CorrectDirectiveRequest request, final CommandCallback<CorrectResultResponse> commandCallback) {
        mRemoteDataSource.correctDirectives(request, commandCallback);
    }

    /**
     * 获取批改信息
     */
    public void getCorrectInfo(String homeworkId, String versionName, final CommandCallback<CorrectInfoResponse> commandCallback) {
        mRemoteDataSource.getCorrectInfo(homeworkId, versionName, commandCallback);
    }

    /**
     * 获取待订正作业数量
     */
    public void getReviseNumList(String homeworkId, final CommandCallback<ReviseSum> commandCallback) {
        mRemoteDataSource.getReviseNumList(homeworkId, commandCallback);
    }

    /**
     * 获取作业完成情况
     */
    public void getHomeworkProgress(long studentId, String date, String subjectCode, final CommandCallback<HomeworkProgress> commandCallback) {
        mRemoteDataSource.getHomeworkProgress(studentId, date, subjectCode, commandCallback);
    }

    /**
     * 获取最近作业批改率
     */
    public void getTodayHomeworkCorrectList(long studentId, String beginDate, String endDate, String statTimeType, String subjectCode, final CommandCallback<HomeworkCorrectRateSum> commandCallback) {
        mRemoteDataSource.getTodayHomeworkCorrectList(studentId, beginDate, endDate, statTimeType, subjectCode, commandCallback);
    }

    /**
     * 获取学生课后练习统计
     */
    public void getStudyClassworkStatistics(long studentId, String subjectCode, String statTimeType, final CommandCallback<StudyClassworkStatisticsResponse> commandCallback) {
        mRemoteDataSource.getStudyClassworkStatistics(studentId, subjectCode, statTimeType, commandCallback);
    }

    /**
     * 获取学生课后练习 Detail
     */
    public void getStudyClassworkStatisticsDetail(long studentId, String subjectCode, String statTimeType, int pageSize, int pageNum, final CommandCallback<StudyClassworkStatisticsDetailResponse> commandCallback) {
        mRemoteDataSource.getStudyClassworkStatisticsDetail(studentId, subjectCode, statTimeType, pageSize, pageNum, commandCallback);
    }

    /**
     * 获取学生作业统计有关 Detail
     */
    public void getStudyHomeworkStatisticsDetail(long studentId, String subjectCode, String statTimeType, int pageSize, int pageNum, final CommandCallback<StudyHomeworkStatisticsDetailResponse> commandCallback) {
        mRemoteDataSource.getStudyHomeworkStatisticsDetail(studentId, subjectCode, statTimeType, pageSize, pageNum, commandCallback);
    }


    /**
     * 获取服务器当前时间
     */
    public void getServerTime(final CommandCallback<ServerTime> commandCallback) {
        mRemoteDataSource.getServerTime(commandCallback);
    }

    /**
     * 获取版本信息
     */
    public void getVersionConfigs(String paramKey, final CommandCallback<VersionConfigResponse> commandCallback) {
        mRemoteDataSource.getVersionConfigs(paramKey, commandCallback);
    }

    /**
     * 设置是否公布答案
     */
    public void putPublishAnswer(String homeworkId, int isPublishAnswer, final CommandCallback<Void> commandCallback) {
        mRemoteDataSource.putPublishAnswer(homeworkId, isPublishAnswer, commandCallback);
    }

    /**
     * 获取错题列表
     */
    public void getWrongQuestionList(long studentId, String statTimeType, String subjectCode, final CommandCallback<QuestionSum> commandCallback) {
        mRemoteDataSource.getWrongQuestionList(studentId, statTimeType, subjectCode, commandCallback);
    }


    /**
     * 获取作业题目详情列表
     */
    public void getHomeworkQuestionDetailList(String stuHomeworkId, final CommandCallback<QuestionSum> commandCallback) {
        mRemoteDataSource.getHomeworkQuestionDetailList(stuHomeworkId, commandCallback);
    }

    /**
     * 查询课后练习
     */
    public void getClassworkDetailList(long studentId, String statTimeType, String subjectCode, int pageSize, int pageNum, String beginDate, String endDate, final CommandCallback<ClassworkDetailSum> commandCallback) {
        mRemoteDataSource.getClassworkDetailList(studentId, statTimeType, subjectCode, pageSize, pageNum, beginDate, endDate, commandCallback);
    }

    /**
     * 查询课后练习 -- 错题
     */
    public void getClassworkWrongQuestionDetailList(long studentId, String statTimeType, String subjectCode, int pageSize, int pageNum, final CommandCallback<ClassworkDetailSum> commandCallback) {
        mRemoteDataSource.getClassworkWrongQuestionDetailList(studentId, statTimeType, subjectCode, pageSize, pageNum, commandCallback);
    }

    /**
     * 获取待升级版本信息
     *
     * @param nativeVersion 本地版本
     * @param htmlVersion   离线包 html 版本
     */
    public void getOfflineVersion(String nativeVersion, String htmlVersion, final CommandCallback<OfflineVersionWrapper> commandCallback) {
        mRemoteDataSource.getOfflineVersion(nativeVersion, htmlVersion, commandCallback);
    }

    /**
     * 提交页面批注
     */
    public void commitAnnotations(String subCardDetailId, CommitAnnotationsRequest request, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.commitAnnotations(subCardDetailId, request, commandCallback);
    }

    /**
     * 获取用户行为信息
     */
    public void getUserAction(int type, final CommandCallback<UserActionInfo> commandCallback) {
        mRemoteDataSource.getUserAction(type, commandCallback);
    }

    /**
     * 获取教材
     */
    public void getTeachingMaterial(String path, final CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        mRemoteDataSource.getTeachingMaterial(path, commandCallback);
    }

    /**
     * 获取教材章节列表
     */
    public void getTextbookChapterList(String tMaterialId, final CommandCallback<TextbookChapterItemSum> commandCallback) {
        mRemoteDataSource.getTextbookChapterList(tMaterialId, commandCallback);
    }

    /**
     * 获取章节题目数量
     */
    public void getChapterQuestionNum(String tMaterialId, String chapterId, final CommandCallback<ChapterQuestionNumItemSum> commandCallback) {
        mRemoteDataSource.getChapterQuestionNum(tMaterialId, chapterId, commandCallback);
    }

    /**
     * 提交智能题组
     */
    public void commitSmartQuestion(SmartQuestionCommitRequest request, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.commitSmartQuestion(request, commandCallback);
    }

    /**
     * 获取某册教材信息
     */
    public void getTextbookInfo(String category, final CommandCallback<TextbookItemSum> commandCallback) {
        mRemoteDataSource.getTextbookInfo(category, commandCallback);
    }

    /**
     * 提交用户行为
     */
    public void commitUserAction(UserActionCommitRequest request, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.commitUserAction(request, commandCallback);
    }

    /**
     * 获取全部教材
     */
    public void getTeachingMaterialAll(final CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        mRemoteDataSource.getTeachingMaterialAll(commandCallback);

    }

    // 正常答题提交答案
    public void postAnswerResult(String stuHomeworkId, AnswerResultRequest request,final CommandCallback<AnswerResultResponse> commandCallback) {
        mRemoteDataSource.postAnswerResult(stuHomeworkId, request, commandCallback);
    }

    // 语音答题提交答案
    public void postAnswerResultSpeech(String stuHomeworkId, AnswerResultRequest request,final CommandCallback<AnswerResultResponse> commandCallback) {
        mRemoteDataSource.postAnswerResultSpeech(stuHomeworkId, request, commandCallback);
    }

    // 根据类型获取习题
    public void getSuitQuestion(int style, String tMaterialId,final CommandCallback<SuitQuestionItemSum> commandCallback) {
        mRemoteDataSource.getSuitQuestion(style, tMaterialId, commandCallback);
    }

    // 更换习题
    public void changeSuitQuestion(String preQuestionId, final CommandCallback<SuitQuestionItem> commandCallback) {
        mRemoteDataSource.changeSuitQuestion(preQuestionId, commandCallback);
    }

    // 提交习题排序
    public void commitSuitQuestionSort(SuitQuestionSortCommitRequest request, String tMaterialId, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.commitSuitQuestionSort(request, tMaterialId, commandCallback);
    }

    // 获取达标对象类型列表
    public void getReachStandardObjectTypeList(String subjectCode, final CommandCallback<List<ReachStandardObjectType>> commandCallback) {
        mRemoteDataSource.getReachStandardObjectTypeList(subjectCode, commandCallback);
    }

    // 获取某达标对象的详情
    public void getReachStandardObject(String chapterId, String reachStandardObjTypeId,final CommandCallback<ReachStandardObjectSum> commandCallback) {
        mRemoteDataSource.getReachStandardObject(chapterId, reachStandardObjTypeId, commandCallback);
    }

    // 获取达标标准列表
    public void getReachStandardStandardList( String reachStandardObjTypeId, final CommandCallback<List<ReachStandardStandard>> commandCallback) {
        mRemoteDataSource.getReachStandardStandardList(reachStandardObjTypeId, commandCallback);
    }

    // 添加达标对象
    public void addReachStandardObj(ReachStandardObjectRequest request, final CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        mRemoteDataSource.addReachStandardObj(request, commandCallback);
    }

    // 删除某达标对象
    public void deleteReachStandardObj(String reachStandardObjId, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.deleteReachStandardObj(reachStandardObjId, commandCallback);

    }

    // 删除所有达标对象
    public void deleteAllReachStandardObj(String reachStandardObjTypeId, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.deleteAllReachStandardObj(reachStandardObjTypeId, commandCallback);

    }

    // 获取智能预览列表
    public void getReachStandardPreview(final CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        mRemoteDataSource.getReachStandardPreview(commandCallback);
    }
    // 删除智能预览中的达标对象
    public void deleteReachStandardPreviewObj( String reachStandardObjId, String reachStandardDemandId,int mode, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.deleteReachStandardPreviewObj( reachStandardObjId,  reachStandardDemandId,  mode,  commandCallback);
    }

    // 根据设置的条件变更达标题列表
    public void changeDemandCondition(String reachStandardDemandId, ReachStandardDemandRequest request, final CommandCallback<String> commandCallback) {
        mRemoteDataSource.changeDemandCondition(reachStandardDemandId, request, commandCallback);
    }
    // 答案保存
    public void saveAnswer(String stuHomeworkId, AnswerSaveRequest request,final CommandCallback<String> commandCallback) {
        mRemoteDataSource.saveAnswer(stuHomeworkId, request, commandCallback);
    }
}
