/*
 * Implements the exam-center data service by forwarding each call to the ClientApi that
 * BaseManager injects. Each result is the API's RxJava Observable, returned as is, so callers
 * choose the threads and subscribe. Only a few methods do more than forward. getServerDate runs at
 * once and converts the returned date to epoch milliseconds. prepareExam substitutes an empty
 * request body when given null, and getExamList reorders its arguments to fit the API signature.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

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
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class ExamCenterManager extends BaseManager implements DataLayer.ExamCenterService {

    @Override
    public long getServerDate() {
        // Unlike the other methods this returns a value at once: the API call yields a Date, and
        // getTime converts it to milliseconds since the epoch.
        return getApi().getServerDate().getTime();
    }

    @Override
    public Observable<ExamList> getExamListByTagIds(int pageNo, int pageSize, List<String> tagIds, int orderBy,
                                                    String statusType) {
        // Status goes out as a String here, whereas getExamList sends an int examStatus.
        return getApi().getExamListByTagIds(pageNo, pageSize, tagIds, orderBy, statusType);
    }

    @Override
    public Observable<ExamList> getExamList(String title, List<String> tagIds, int examStatus,
                                            int examSubType, int pageNo, int pageSize, int orderBy,
                                            String sortProperty, String sortDirection) {
        // The argument order differs from this method's own: tagIds moves from second position to
        // sixth, after pageSize, to match the API signature.
        return getApi().getExamList(title, examStatus, examSubType, pageNo, pageSize, tagIds, orderBy, sortProperty,
                sortDirection);
    }

    @Override
    public Observable<MyExamList> getMyExamList(int pageNo, int pageSize) {
        return getApi().getMyExamList(pageNo, pageSize);
    }

    @Override
    public Observable<ExamDetail> getExamDetail(String examId) {
        return getApi().getExamDetail(examId);
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId) {
        return getApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<UserRanking> getUserMaxScoreRanking(String examId, String userId) {
        return getApi().getUserMaxScoreRanking(examId, userId);
    }

    @Override
    public Observable<UserRanking> getChallengeUserRanking(String examId, String sessionId) {
        return getApi().getChallengeUserRanking(examId, sessionId);
    }

    @Override
    public Observable<UserExam> getExamSession(String examId, String sessionId) {
        return getApi().getExamSession(examId, sessionId);
    }

    @Override
    public Observable<UserRewardInfo> getUserReward(String examId, String sessionId) {
        return getApi().getUserReward(examId, sessionId);
    }

    @Override
    public Observable<ExamCenterInfo> getExamCenterInfo(final String examId) {
        return getApi().getExamCenterInfo(examId);
    }

    @Override
    public Observable<UserExam> prepareExam(String examId, PrepareExamBody body) {
        // A null body is replaced by a default-constructed PrepareExamBody, so passing null has
        // the same effect as passing new PrepareExamBody().
        return getApi().prepareExam(examId, body == null ? new PrepareExamBody() : body);
    }

    @Override
    public Observable<ActionRules> actionRules(String examId, String action) {
        return getApi().actionRules(examId, action);
    }
}
