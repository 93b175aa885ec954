/*
 * Caches the first page of a course's user-display list in the CourseUserDisplayItem table and
 * rebuilds it for offline reads. Pages are fetched with network(offset, limit), and only the page
 * at offset 0 is written through saveToDisk. query reads back the rows in rank order. Each row
 * carries the page total, so the total can be rebuilt from the first row. A marker row with a
 * negative total marks a list that was fetched and found empty.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class CourseUserDisplayStore extends BaseCourseStore<CourseUserDisplay> {

    private String mCourseId;

    private CourseUserDisplayStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserDisplayStore get(String courseId) {
        return new CourseUserDisplayStore(courseId);
    }

    /**
     * Ascending rank order restores the server's order, because addCourseIdAndTotal numbered the
     * rows 0, 1, 2 and so on as it saved them.
     */
    private BaseModelQueriable<CourseUserDisplayItem> createQueryObj() {
        return new Select().from(CourseUserDisplayItem.class)
                           .where(CourseUserDisplayItem_Table.course_id.eq(mCourseId))
                           .orderBy(CourseUserDisplayItem_Table.rank, true);
    }

    /**
     * The cache holds only page one. For example, network(10, 10) emits its items but skips
     * saveToDisk, so the stored first page is not replaced by a later page.
     */
    public Observable<CourseUserDisplay> network(final int offset, int limit) {
        return getClientApi().getCourseUserDisplay(mCourseId, offset, limit)
                             .doOnNext(new Action1<CourseUserDisplay>() {
                                 @Override
                                 public void call(CourseUserDisplay courseUserDisplay) {
                                     if (courseUserDisplay != null && offset == 0) {
                                         saveToDisk(courseUserDisplay);
                                     }
                                 }
                             });
    }

    /**
     * Fetches the first ten entries. Because the offset is 0, the result is also written to the
     * cache.
     */
    @Deprecated
    @Override
    public Observable<CourseUserDisplay> network() {
        return network(0, 10);
    }

    /**
     * defer delays the database read until subscription, so each subscriber sees the current table
     * and not a snapshot taken when query() was called.
     */
    @Override
    public Observable<CourseUserDisplay> query() {
        return Observable.defer(new Func0<Observable<CourseUserDisplay>>() {
            @Override
            public Observable<CourseUserDisplay> call() {
                return Observable.just(createQueryObj().queryList())
                                 .map(new Func1<List<CourseUserDisplayItem>, CourseUserDisplay>() {
                                     @Override
                                     public CourseUserDisplay call(List<CourseUserDisplayItem> courseUserDisplays) {
                                         CourseUserDisplay courseUserDisplay = null;

                                         // When no rows exist for the course, the map emits null,
                                         // meaning nothing has been cached yet.
                                         if (courseUserDisplays != null && courseUserDisplays.size() > 0) {
                                             courseUserDisplay = new CourseUserDisplay();
                                             boolean isTotalDataExist = containEmptyItem(courseUserDisplays);
                                             // The marker row is dropped, so the caller gets an
                                             // object with total 0 and an empty list. That is
                                             // distinct from the null emitted for an uncached
                                             // course.
                                             if (isTotalDataExist) {
                                                 courseUserDisplays.clear();
                                                 courseUserDisplay.setTotal(0);
                                             } else {
                                                 // Every saved row has the same total, so reading it
                                                 // from the first row is enough. For example, rows
                                                 // saved with total 25 give setTotal(25).
                                                 courseUserDisplay.setTotal(courseUserDisplays.get(0)
                                                                                              .getTotal());
                                             }
                                             courseUserDisplay.setItems(courseUserDisplays);
                                         }
                                         return courseUserDisplay;
                                     }
                                 });
            }
        });
    }

    @Override
    @Deprecated
    public Observable<CourseUserDisplay> bind() {
        return null;
    }

    @Override
    public void saveToDisk(CourseUserDisplay data) {
        // Deleting first removes the previous page of this course. Without it, old rows would mix
        // with the new ones under overlapping ranks.
        SQLite.delete(CourseUserDisplayItem.class)
              .where(CourseUserDisplayItem_Table.course_id.eq(mCourseId))
              .query();

        // For an empty list a marker row with total -1 is saved so the cache can tell "empty"
        // from "never fetched"; it is removed from data again before returning.
        if (data.getItems().size() == 0) {
            CourseUserDisplayItem item = new CourseUserDisplayItem();
            item.setCourseId(mCourseId);
            item.setTotal(-1);
            data.getItems().add(item);
            DbflowBrite.save(CourseUserDisplayItem.class, data.getItems());
            data.getItems().clear();
        } else {
            // Stamps each item with its rank, the course id and the page total before saving.
            addCourseIdAndTotal(data.getItems(), data.getTotal());
            DbflowBrite.save(CourseUserDisplayItem.class, data.getItems());
        }
    }

    /**
     * Expects a non-empty list. query only calls it after checking size() > 0.
     */
    private boolean containEmptyItem(List<CourseUserDisplayItem> courseUserDisplays) {
        CourseUserDisplayItem courseUserItem = courseUserDisplays.get(0);
        return courseUserItem.getTotal() < 0;
    }

    /**
     * Ranks follow list position starting at 0. For example, three items get ranks 0, 1 and 2,
     * each with the same course id and total.
     */
    private void addCourseIdAndTotal(List<CourseUserDisplayItem> courseUserListItems, int total) {
        int i = 0;
        for (CourseUserDisplayItem item : courseUserListItems) {
            item.setRank(i++);
            item.setCourseId(mCourseId);
            item.setTotal(total);
        }
    }

}
