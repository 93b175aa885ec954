/*
 * Course data service that forwards each request to the ClientApi held statically by
 * BaseDataManager and returns the resulting Observable as is, with no caching, mapping or error
 * handling here. The implicit super constructor runs the injection, so getApi is populated before
 * any method of a new instance can be called.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class OpenCourseManager extends BaseDataManager implements DataLayer.CourseService {

    public OpenCourseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<OpenCourseEntry> getOpenCourseList(int pageSize, int pageIndex,
                                                         String[] tagIds, int sortType, int statusType) {
        // Inserts a fixed 1 as the fourth argument, between tagIds and sortType, so callers of
        // this service cannot vary it.
        return getApi().getOpenCourseList(pageSize, pageIndex, tagIds, 1, sortType, statusType);
    }

    @Override
    public Observable<SpecialTrainEntry> getSpecialTrainList(String projectId) {
        return getApi().getSpecialTrainList(projectId);
    }

    @Override
    public Observable<TotalQuestionList> getSpecialTrainTotalCount(String projectId, String groupBy,
                                                                   String filter) {
        return getApi().getSpecialTrainTotalCount(projectId, groupBy, filter);
    }

    /**
     * Arguments pass through unchanged and in the same order, so any paging or filtering rules
     * live in ClientApi.
     */
    @Override
    public Observable<HasDoneList> getSpecialTrainHasDoneCount(String projectId, String type,
                                                               int deleted, long timestamp,
                                                               int pageIndex, int
                                                                       size) {
        return getApi().getSpecialTrainHasDoneCount(projectId, type, deleted, timestamp,
                pageIndex, size);
    }
}
