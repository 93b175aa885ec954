/*
 * Caches a course's exercise list per course and user in the local database. network(offset,
 * limit) fetches a page through the client API and, for the first page only, replaces the stored
 * CourseExamItem rows; query() rebuilds a CourseExam from those rows. An empty server result is
 * stored as one placeholder row whose id is the empty string. That lets query() tell a result
 * cached as empty (a CourseExam with no items) apart from nothing cached yet (null). The rows read
 * and the rows written are both keyed by the course and user ids given to get().
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * <p/>
 * 习题信息
 */
public class CourseExamStore extends BaseCourseStore<CourseExam> {

    /**
     * Course and user ids fixed at construction; they scope every select, delete and save this
     * store performs.
     */
    private String mCourseId;
    private String mUserId;

    private CourseExamStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取习题
     * <p/>
     * <p/>
     *
     * @param courseId 课程ID
     * @param userId 用户ID
     */
    public static CourseExamStore get(String courseId, String userId) {
        // Builds a new store on each call; instances are not shared or reused.
        return new CourseExamStore(courseId, userId);
    }

    /**
     * Selects only rows whose course_id and user_id match this store's ids, the same pair
     * addCourseAndUserId stamps onto rows before they are saved.
     */
    private BaseModelQueriable<CourseExamItem> createQueryObj() {
        return new Select().
                from(CourseExamItem.class)
                .where(CourseExamItem_Table.course_id.eq(mCourseId),
                        CourseExamItem_Table.user_id.eq(mUserId));
    }

    /**
     * Only offset 0 triggers saveToDisk, so the cache holds the first page and later pages pass
     * through unsaved; a null emission is skipped as well.
     */
    public Observable<CourseExam> network(final int offset, final int limit) {
        return getClientApi().getCourseExam(mCourseId, offset, limit)
                .doOnNext(new Action1<CourseExam>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseExam courseExam) {
                        if (courseExam != null && offset == 0) {
                            saveToDisk(courseExam);
                        }
                    }
                });
    }

    @Override
    @Deprecated
    public Observable<CourseExam> network() {
        // Delegates to the paged variant with offset 0 and limit 10, so its result is also written
        // to the cache.
        return network(0, 10);
    }

    @Override
    public Observable<CourseExam> query() {
        // defer postpones the database read until subscription, so each subscriber reads the rows
        // present at that moment rather than when query() was called.
        return Observable.defer(new Func0<Observable<CourseExam>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseExam> call() {
                return Observable.just(createQueryObj().queryList())
                        .map(new Func1<List<CourseExamItem>, CourseExam>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public CourseExam call(List<CourseExamItem> courseExamItems) {
                                // Stays null when no rows exist, meaning nothing cached; a lone
                                // placeholder row is cleared, giving a CourseExam with total 0 and
                                // no items.
                                CourseExam exam = null;
                                if (courseExamItems != null && courseExamItems.size() > 0) {
                                    // 是否存在空节点
                                    if (containEmptyItem(courseExamItems)) {
                                        courseExamItems.clear();
                                    }
                                    exam = new CourseExam();
                                    // Total is the number of cached rows, e.g. ten rows saved by
                                    // network(0, 10) give total 10.
                                    exam.setTotal(courseExamItems.size());
                                    exam.setItems(courseExamItems);
                                }
                                return exam;
                            }
                        });
            }
        });
    }

    @Override
    @Deprecated
    public Observable<CourseExam> bind() {
        return null;
    }

    /**
     * Deletes this course and user's rows first so the new data fully replaces the old;
     * data.getItems() must be non-null. In the empty case the list is cleared again after saving,
     * so the CourseExam that network() emits downstream still shows zero items.
     */
    @Override
    public void saveToDisk(CourseExam data) {

        // 先删除原有数据
        SQLite.delete(CourseExamItem.class).where(CourseExamItem_Table.course_id.eq(mCourseId))
                .and(CourseExamItem_Table.user_id.eq(mUserId)).query();

        // 1. 如果数据为空，创建空节点数据
        if (data.getItems().size() == 0) {
            CourseExamItem emptyItem = new CourseExamItem();
            // 注意此处Id必须设置为""
            emptyItem.setId("");
            // 添加到集合中，并添加课程和用户ID，方便下次查询
            data.getItems().add(emptyItem);
            addCourseAndUserId(data.getItems());
            // 保存至数据库
            DbflowBrite.save(CourseExamItem.class, data.getItems());
            // 保存完毕后将items恢复
            data.getItems().clear();
        } else {
            // 2. 不为空，直接保存
            addCourseAndUserId(data.getItems());
            // Items are changed in place, so the emitted CourseExam's items carry this store's
            // course and user ids.
            DbflowBrite.save(CourseExamItem.class, data.getItems());
        }

    }

    /**
     * 判断空节点数据
     *
     * @param courseExamItems 习题集合
     * @return true:表示第一个Item的Id为设置的空字符串
     */
    private boolean containEmptyItem(List<CourseExamItem> courseExamItems) {
        // Only the first row is checked; the list must be non-empty (query() checks size first)
        // and that row's id non-null, or get and equals throw.
        CourseExamItem item = courseExamItems.get(0);
        return item.getId().equals("");
    }

    private void addCourseAndUserId(List<CourseExamItem> items) {
        for (CourseExamItem item : items) {
            item.setCourseId(mCourseId);
            item.setUserId(mUserId);
        }
    }


}
