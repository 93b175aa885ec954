/*
 * Loads the action rules of one course for one user, either from the local DBFlow table or from
 * the server, and writes server results back to that table. network fetches the rules and saves
 * each non-null result before passing it on. query and bind read it back through the where-clause
 * built by createQueryObj, keyed by the course and user ids given to get.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Table;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 课程操作规则
 */
public class CourseActionRuleStore extends BaseCourseStore<CourseActionRule> {
    private String mCourseId;
    private String mUserId;

    private CourseActionRuleStore(String courseId, String userId) {
        this.mCourseId = courseId;
        this.mUserId = userId;
    }

    public static CourseActionRuleStore get(String courseId, String userId) {
        return new CourseActionRuleStore(courseId, userId);
    }

    /**
     * Filters on the _id and user_id columns; saveToDisk writes these same two values, which is
     * what lets a saved row be found again.
     */
    private BaseModelQueriable<CourseActionRule> createQueryObj() {
        return new Select().from(CourseActionRule.class)
                .where(CourseActionRule_Table._id.eq(mCourseId), CourseInfo_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseActionRule> query() {
        // defer delays the database read until subscription, so each subscriber sees the rows
        // present at that moment; querySingle's result is emitted as is, even when no row matched.
        return Observable.defer(new Func0<Observable<CourseActionRule>>() {
            @Override
            public Observable<CourseActionRule> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseActionRule> bind() {
        // Builds the reactive query through DbflowBrite from the same SQL text that query runs, so
        // both read the same row.
        return DbflowBrite.Query.from("CourseDatabase", "course_catalog", CourseActionRule.class).sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<CourseActionRule> network() {
        return getClientApi().actionRules(mCourseId, "course_access").doOnNext(new Action1<CourseActionRule>() {
            @Override
            public void call(CourseActionRule courseActionRule) {
                if (courseActionRule != null) {
                    saveToDisk(courseActionRule);
                }
            }
        });
    }

    @Override
    public void saveToDisk(CourseActionRule data) {
        // Sets the id and user id on the given object itself, so the caller's instance is changed
        // as well.
        data.setId(mCourseId);
        data.setUserId(mUserId);
        DbflowBrite.save(data);
    }

}
