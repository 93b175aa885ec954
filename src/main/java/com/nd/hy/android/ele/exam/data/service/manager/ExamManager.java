/*
 * Exam list, exercise, enrollment, history and ranking requests, each forwarded to the
 * ExamClientApi client that BaseManager injects. The Observable from the client is returned as is.
 * Nothing here caches, retries or transforms results, so error and threading behaviour come from
 * the API client and the subscriber.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.data.model.ExamList;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.ExercisePageResult;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {


    public ExamManager() {
    }

    @Override
    public Observable<ExamList> getExamList() {
        // Unlike the other methods, the caller supplies no paging here: the fixed arguments 0, 100
        // and true are always passed to the API.
        return getExamApi().getExamList(0,100,true);
    }

    @Override
    public Observable<ExercisePageResult> getExerciseList(int page, int size) {
        return getExamApi().getExerciseList(page, size);
    }

    @Override
    public Observable<ExamCandidate> enrollExam(String examId, ExamCandidateCreate candidateCreate) {
        return getExamApi().enrollExam(examId,candidateCreate);
    }


    @Override
    public Observable<HistoryPageResult> getHistoryResultList(String examId, String userId, int page, int size) {
        return getExamApi().getHistoryResultList(examId, userId, page, size);
    }

    @Override
    public Observable<UserExamRanking> getUserMaxScoreRanking(String examId, String userId) {
        // The interface and API method names differ here, but examId and userId pass straight
        // through to getExamUserRanking.
        return getExamApi().getExamUserRanking(examId,userId);
    }

    @Override
    public Observable<UserExamRanking> getChallengeUserRanking(String examId, String sessionId){
        return getExamApi().getChallengeUserRanking(examId,sessionId);
    }

    @Override
    public Observable<ExamRankingPageResult> getExamRankingList(String examId, int page, int size, int myRank) {
        return  getExamApi().getExamRankingList(examId, page, size ,myRank);
    }
}
