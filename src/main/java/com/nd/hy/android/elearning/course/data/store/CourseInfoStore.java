/*
 * Keeps course info per course and user in the local database. network() fetches from the client
 * API and saves each non-null result; query() reads the saved row once per subscription. bind()
 * builds an observable through DbflowBrite on the course_info table of CourseDatabase, using the
 * same select. saveToDisk stamps the store's ids on the model so the saved row matches that
 * select's _id and user_id filter.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * <p/>
 * 课程信息
 */
public class CourseInfoStore extends BaseCourseStore<CourseInfo> {

    private String mCourseId;
    private String mUserId;

    private CourseInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程信息
     *
     * @param courseId 课程ID
     * @param userId 用户ID
     */
    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId);
    }

    /**
     * Matches _id against the course id, so saveToDisk must set the model id to mCourseId for the
     * row to be found again.
     */
    private BaseModelQueriable<CourseInfo> createQueryObj() {
        return new Select().
                from(CourseInfo.class).
                where(CourseInfo_Table._id.eq(mCourseId),
                        CourseInfo_Table.user_id.eq(mUserId));
    }

    /**
     * 从数据库查询课程信息
     * @return a single item result, or null if the result query returned nothing
     */
    @Override
    public Observable<CourseInfo> query() {
        // Deferred so the read runs on subscription; when no row exists, querySingle's null is
        // passed to just and emitted as a null item rather than an empty stream.
        return Observable.defer(new Func0<Observable<CourseInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseInfo> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<CourseInfo> bind() {
        // Feeds the SQL text of createQueryObj through getQuery(), so bind() and query() select
        // the same rows.
        return DbflowBrite.Query.from("CourseDatabase", "course_info", CourseInfo.class)
                .sql(createQueryObj().getQuery())
                .querySingle();
    }

    @Override
    public Observable<CourseInfo> network() {
        return getClientApi().getCourseInfo(mCourseId).doOnNext(new Action1<CourseInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(CourseInfo courseInfo) {
                if (courseInfo != null) {
                    saveToDisk(courseInfo);
                }
            }
        });
    }

    @Override
    public void saveToDisk(CourseInfo data) {
        // Replaces any id the server supplied with the course id, tying the row to this store's
        // key.
        data.setId(mCourseId);
        data.setUserId(mUserId);
        DbflowBrite.save(data);
    }
}
