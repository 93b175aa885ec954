/*
 * Bundles the two service interfaces it declares so callers obtain both from one object: the
 * constructor stores the implementations it is given and the getters hand back those same
 * references. ExamCenterService covers listing, detail, session, ranking and reward calls
 * returning RxJava Observables, while ExamService covers the plainer exam and exercise lists.
 * Nothing checks the constructor arguments, so a null passed in is returned from its getter.
 */
package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;

import java.util.List;

import rx.Observable;

public class DataLayer {
    ExamCenterService mExamCenterService;
    ExamService mExamService;

    public DataLayer(ExamCenterService examCenterService, ExamService examService) {
        this.mExamCenterService = examCenterService;
        this.mExamService = examService;
    }

    public ExamCenterService getExamCenterService() {
        return mExamCenterService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    /**
     * Its getExamList lists tagIds second, whereas ClientApi.getExamList takes them sixth, so an
     * implementation that forwards the call must map arguments by meaning, not by position.
     */
    public interface ExamCenterService {
        /*获取考试列表*/
        Observable<ExamList> getExamList(String title, List<String> tagIds, int examStatus,
                                         int examSubType, int page, int size, int orderBy,
                                         String sortProperty, String sortDirection);

        /**
         * Here exam status is a String, unlike the int taken by getExamList.
         */
        Observable<ExamList> getExamListByTagIds(int page, int size, List<String> tagIds, int orderBy, String examStatus);

        /*获取考试列表*/
        Observable<MyExamList> getMyExamList(int page, int size);

        /*返回考试信息*/
        Observable<ExamDetail> getExamDetail(String examId);

        /*准备考试*/
        Observable<UserExam> prepareExam(String examId, PrepareExamBody body);

        /*获取考试答卷*/
        Observable<UserExam> getExamSession(String examId, String sessionId);

        /*获取服务器时间*/
        long getServerDate();

        Observable<ExamCenterInfo> getExamCenterInfo(String examId);

        Observable<ModuleSettings> getModuleSettings(int projectId);

        Observable<ActionRules> actionRules(String examId, String action);

        Observable<UserRewardInfo> getUserReward(String examId, String sessionId);

        Observable<UserRanking> getChallengeUserRanking(String examId, String sessionId);

        Observable<UserRanking> getUserMaxScoreRanking(String examId, String userId);

    }

    /**
     * ExamClientApi.getExamList also needs page, size and enabled, so an implementation of the
     * argument-free form here has to choose those values itself.
     */
    public interface ExamService {
        Observable<ExamList> getExamList();

        Observable<ExamList> getExerciseList(int page, int size);
    }
}
