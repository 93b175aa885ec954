/*
 * Forwards exam-service calls to BaseManager's ExamClientApi; getExamList fixes the request to
 * page 0, size 50 and a true flag, while getExerciseList passes the caller's paging through.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import rx.Observable;

public class ExamManager extends BaseManager implements DataLayer.ExamService {

    @Override
    public Observable<ExamList> getExamList() {
        return getExamApi().getExamList(0, 50, true);
    }

    @Override
    public Observable<ExamList> getExerciseList(int pageNo, int pageSize) {
        return getExamApi().getExerciseList(pageNo, pageSize);
    }
}
