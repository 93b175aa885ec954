/*
 * Implements the train certification data service by forwarding each request to the ClientApi held
 * by BaseManager and returning its result as it comes back. Calling super() runs injection, so
 * building this manager also makes that API reference available to other code that reads
 * BaseManager.getApi. Most methods return the API's Observable directly, adding no caching,
 * retries or error mapping. Only getServerTime does more: it calls the API synchronously, turns a
 * missing answer into a domain exception and converts the raw time value.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.R;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationException;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.utils.DateUtil;

import java.util.List;

import rx.Observable;

public class TrainCertificationManager extends BaseManager implements DataLayer.TrainCertificationService {
    /**
     * Instantiates a new train certification manager.
     */
    public TrainCertificationManager() {
        // Triggers dependency injection; without it getApi() would return null unless another
        // BaseManager had been built earlier.
        super();
    }

    @Override
    public Observable<TrainInfoList> getTrainInfoListByTagIds(int pageNO, int pageSize, List<String> tagIds, int orderBy, int statusType) {
        // Parameters are passed through in the same order the API takes: page number, page size,
        // tag ids, sort order, status filter.
        return getApi().getTrainInfoListByTagIds(pageNO, pageSize, tagIds, orderBy, statusType);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainInfoCourses(String trainId) {
        return getApi().getTrainInfoCourses(trainId);
    }

    @Override
    public Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainId) {
        return getApi().getTrainIntroExamList(trainId);
    }

    @Override
    public Observable<TrainIntroExamList> getTrainIntroExamList(String trainId, int pageNO, int pageSize) {
        return getApi().getTrainIntroExamList(trainId, pageNO, pageSize);
    }

    @Override
    public Observable<TraineeInfoList> getTraineesPages(String traId, int pageNO, int pageSize) {
        // The API's fourth argument is always null here, so callers of this service cannot set it.
        return getApi().getTraineesPages(traId, pageNO, pageSize, null);
    }

    @Override
    public Observable<String> trainInfoEnroll(String traId) {
        // The emitted String is the API's raw response, passed on without parsing.
        return getApi().trainInfoEnroll(traId);
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId) {
        return getApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainUserCourses(String trainId) {
        return getApi().getTrainUserCourses(trainId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainSelectedCourses(String traId) {
        return getApi().getTrainSelectedCourses(traId);
    }

    @Override
    public Observable<String> setTrainSelectedCourses(String trainId, List<String> courseIds) {
        return getApi().setTrainSelectedCourses(trainId, courseIds);
    }

    @Override
    public long getServerTime() {
        // Returns the model directly instead of an Observable, so the request completes on the
        // calling thread before this method returns.
        ServerTime serverTime = getApi().getServerTime();
        // A null response becomes an ETrainCertificationException carrying a localized message,
        // rather than a NullPointerException in the conversion below.
        if (serverTime == null) {
            throw new ETrainCertificationException(AppContextUtil.getString(R.string.ele_etc_server_time_error));
        }
        // DateUtil.formatLong converts the server's time value into the long handed back to
        // callers.
        return DateUtil.formatLong(serverTime.getServerTime());
    }
}
