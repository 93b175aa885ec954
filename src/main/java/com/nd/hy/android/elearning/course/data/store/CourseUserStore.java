/*
 * Keeps a local copy of page one of a course's student list in the CourseUserItem table.
 * network(offset, limit) fetches a page, and it persists the page only when offset is 0.
 * Persisting replaces every row for the course. query rebuilds a CourseUser from those rows,
 * ordered by rank. A single row with rank -1 stands for a course known to have no students.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class CourseUserStore extends BaseCourseStore<CourseUser> {

    private String mCourseId;
    private String mUserId;

    private CourseUserStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserStore get(String courseId) {
        return new CourseUserStore(courseId);
    }

    /**
     * Sorting by rank ascending returns the items in the order the server sent them, since saving
     * numbered them from 0.
     */
    private BaseModelQueriable<CourseUserItem> createQueryObj() {
        return new Select().from(CourseUserItem.class)
                           .where(CourseUserItem_Table.course_id.eq(mCourseId))
                           .orderBy(CourseUserItem_Table.rank, true);
    }

    /**
     * Later pages (offset > 0) are passed through to the subscriber but never stored. This keeps
     * the cache equal to the first page.
     */
    public Observable<CourseUser> network(final int offset, int limit) {
        return getClientApi().getCourseUser(mCourseId, offset, limit)
                             .doOnNext(new Action1<CourseUser>() {
                                 @Override
                                 public void call(CourseUser courseUser) {
                                     if (courseUser != null && offset == 0) {
                                         saveToDisk(courseUser);
                                     }
                                 }
                             });
    }

    /**
     * This is the same as network(0, 10), so its result is always cached.
     */
    @Override
    @Deprecated
    public Observable<CourseUser> network() {
        return network(0, 10);
    }

    /**
     * The database query runs inside defer, on whichever thread subscribes, and again for each
     * subscription.
     */
    @Override
    public Observable<CourseUser> query() {
        return Observable.defer(new Func0<Observable<CourseUser>>() {
            @Override
            public Observable<CourseUser> call() {
                return Observable.just(createQueryObj().queryList())
                                 .map(new Func1<List<CourseUserItem>, CourseUser>() {
                                     @Override
                                     public CourseUser call(List<CourseUserItem> courseUserItems) {
                                         CourseUser courseUser = null;

                                         // An empty table for the course gives a null result
                                         // rather than an empty CourseUser.
                                         if (courseUserItems != null && courseUserItems.size() > 0) {
                                             courseUser = new CourseUser();
                                             boolean isTotalDataExist = containEmptyItem(courseUserItems);
                                             // The marker row becomes an empty item list with
                                             // total 0, so callers see "no students" instead of a
                                             // list holding one blank entry.
                                             if (isTotalDataExist) {
                                                 courseUserItems.clear();
                                                 courseUser.setTotal(0);
                                             } else {
                                                 // The total is read from the first row, which works
                                                 // because saveToDisk gave all rows the same total.
                                                 courseUser.setTotal(courseUserItems.get(0)
                                                                                    .getTotal());
                                             }
                                             courseUser.setItems(courseUserItems);
                                         }
                                         return courseUser;
                                     }
                                 });
            }
        });
    }

    @Override
    @Deprecated
    public Observable<CourseUser> bind() {
        return null;
    }

    @Override
    public void saveToDisk(CourseUser data) {
        // The course's old rows are removed before the insert, so the table never holds rows from
        // two different fetches.
        SQLite.delete(CourseUserItem.class)
              .where(CourseUserItem_Table.course_id.eq(mCourseId))
              .query();

        // An empty course gets one marker row with rank -1; the caller's list is left
        // empty again afterwards.
        if (data.getItems().size() == 0) {
            CourseUserItem item = new CourseUserItem();
            item.setCourseId(mCourseId);
            item.setRank(-1);
            data.getItems().add(item);
            DbflowBrite.save(CourseUserItem.class, data.getItems());
            data.getItems().clear();
        } else {
            // Real rows get ranks from 0 upward and so can never look like the marker, whose rank
            // is negative.
            addCourseIdAndTotal(data.getItems(), data.getTotal());
            DbflowBrite.save(CourseUserItem.class, data.getItems());
        }
    }

    /**
     * Relies on the delete-then-save order: after an empty fetch the marker is the only row, so it
     * is also the first one.
     */
    private boolean containEmptyItem(List<CourseUserItem> courseUserItems) {
        // NOTE: 第一条数据总数
        // 当当前课程没有学员的时候，添加一条空数据，Rank = -1
        CourseUserItem courseUserItem = courseUserItems.get(0);
        return courseUserItem.getRank() < 0;

    }

    /**
     * For example, items [a, b] with total 7 become rank 0 and rank 1, both tagged with mCourseId
     * and total 7.
     */
    private void addCourseIdAndTotal(List<CourseUserItem> courseUserListItems, int total) {
        int i = 0;
        for (CourseUserItem item : courseUserListItems) {
            item.setRank(i++);
            item.setCourseId(mCourseId);
            item.setTotal(total);
        }
    }

}
