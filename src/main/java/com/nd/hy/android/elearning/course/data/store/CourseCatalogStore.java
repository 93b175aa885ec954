/*
 * Loads the catalog of one course for one user from the local DBFlow table or from the server. A
 * fetched catalog is saved before subscribers get it, so later query or bind calls can find it.
 * All reads share one where-clause built by createQueryObj from the ids passed to get.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 课程目录
 */
public class CourseCatalogStore extends BaseCourseStore<CourseCatalog> {
    private String mCourseId;
    private String mUserId;

    private CourseCatalogStore(String courseId, String userId) {
        this.mCourseId = courseId;
        this.mUserId = userId;
    }

    public static CourseCatalogStore get(String courseId, String userId) {
        return new CourseCatalogStore(courseId, userId);
    }

    /**
     * Filters on the _id and user_id columns, the two values saveToDisk stamps onto every catalog
     * it writes.
     */
    private BaseModelQueriable<CourseCatalog> createQueryObj() {
        return new Select().from(CourseCatalog.class)
                .where(CourseCatalog_Table._id.eq(mCourseId), CourseInfo_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseCatalog> query() {
        // Deferring means the single-row lookup runs at subscription time rather than when query
        // is called; a missing row is emitted as whatever querySingle returns.
        return Observable.defer(new Func0<Observable<CourseCatalog>>() {
            @Override
            public Observable<CourseCatalog> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseCatalog> bind() {
        return DbflowBrite.Query.from("CourseDatabase", "course_catalog", CourseCatalog.class).sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<CourseCatalog> network() {
        return getClientApi().getCourseCatalog(mCourseId).doOnNext(new Action1<CourseCatalog>() {
            @Override
            public void call(CourseCatalog courseInfo) {
                // A null response skips the save, since saveToDisk would otherwise call setters on
                // it.
                if (courseInfo != null) {
                    saveToDisk(courseInfo);
                }
            }
        });
    }

    @Override
    public void saveToDisk(CourseCatalog data) {
        // Mutates the passed catalog with the store's ids before saving, so the row matches
        // createQueryObj.
        data.setId(mCourseId);
        data.setUserId(mUserId);
        DbflowBrite.save(data);
    }

}
