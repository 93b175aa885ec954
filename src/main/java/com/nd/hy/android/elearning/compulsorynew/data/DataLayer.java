/*
 * Wraps the module's ApiService so pages get every compulsory-learning request from one object.
 * The service is passed in once and kept for the life of the DataLayer.
 */
package com.nd.hy.android.elearning.compulsorynew.data;

import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;

import java.util.List;

import rx.Observable;

/**
 * Entry to the module's data: pages reach every request through getApiService().
 */
public class DataLayer {

    private final ApiService mApiService;

    public DataLayer(ApiService apiService) {
        mApiService = apiService;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * The requests of the compulsory learning module; an Observable of Integer emits the number of
     * items stored into the local database.
     */
    public interface ApiService {
        /**
         * Paged requests take pageIndex and pageSize. Like the other Observable of Integer
         * requests, they report how many items were stored rather than the items themselves.
         */
        Observable<Integer> getStudyTaskList(int typeValue, int pageIndex, int pageSize, boolean isOperationDb);
        /**
         * Requests typed with a model or a list hand the parsed result itself to the subscriber.
         */
        Observable<StudyTaskInfo> getStudyTaskSingle(String taskId);
        Observable<StudyStat> geStudyStat(String startTime, String endTime);
        Observable<TaskDetailInfo> getTaskInfo(String taskId);
        Observable<Integer> getStudyLogList(String taskId, int pageIndex, int pageSize, String dateFrom, String dateTo);
        Observable<Integer> getTaskResourceList(String taskId, int pageIndex, int pageSize);
        Observable<Integer> getRecommendsBanner();
        Observable<Integer> getTodayUnFinishCount();
        Observable<Integer> getInfoForTask();
        /**
         * The rank list takes its date kind and rank kind as plain ints, and mPageIndex and
         * mPageSize page it like the other lists.
         */
        Observable<Integer> getAllTaskRankList(int dateType, int rankType, int mPageIndex, int mPageSize);
        Observable<Integer> getSingleTaskRankList(String taskId, int mPageIndex, int mPageSize);
        Observable<TaskRank> getUserTaskRankData(String taskId);
        Observable<Integer> getRankChange(int type);
        Observable<List<RankReportInfo>> getStudyRankReport(int type);
        Observable<UserStudyTaskToalert> getUserStudyTaskToalert(String taskId);
        Observable<List<ModuleSetting>> getModuleSettings();
    }
}
