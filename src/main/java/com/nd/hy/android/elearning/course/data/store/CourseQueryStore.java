/*
 * Caches one global course query result in the CourseQueryItem table. network(offset, size)
 * fetches a page and, for offset 0 only, replaces the whole table; query() reads every row back
 * into a CourseQuery. An empty result is stored as one placeholder row with an empty id. In a
 * non-empty result each row carries the server total, so query() restores both the empty case and
 * the total without a separate record.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * <p/>
 * 查询课程
 */
public class CourseQueryStore extends BaseCourseStore<CourseQuery> {

    private CourseQueryStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询课程信息
     */
    public static CourseQueryStore get() {
        return new CourseQueryStore();
    }

    /**
     * No filter: the table holds a single cached result set, because saveToDisk clears it before
     * each write.
     */
    private BaseModelQueriable<CourseQueryItem> createQueryObj() {
        return new Select().
                from(CourseQueryItem.class);
    }

    /**
     * Only a non-null first page (offset 0) is cached; later pages leave the table as the first
     * page wrote it.
     */
    public Observable<CourseQuery> network(final int offset, final int size) {
        return getClientApi().queryCourse(offset, size)
                .doOnNext(new Action1<CourseQuery>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseQuery courseQueryResult) {
                        if (courseQueryResult != null && offset == 0) {
                            saveToDisk(courseQueryResult);
                        }
                    }
                });
    }

    @Override
    @Deprecated
    public Observable<CourseQuery> network() {
        // Delegates with offset 0 and size 10, so its result also replaces the cache.
        return network(0, 10);
    }

    @Override
    public Observable<CourseQuery> query() {
        // Deferred so the table is read on each subscription, not when query() is called.
        return Observable.defer(new Func0<Observable<CourseQuery>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseQuery> call() {
                return Observable.just(createQueryObj().queryList()).
                        map(new Func1<List<CourseQueryItem>, CourseQuery>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public CourseQuery call(List<CourseQueryItem> courseQueryItems) {
                                // Stays null when the table is empty; the placeholder maps to
                                // total 0 with no items; otherwise total comes from the first row,
                                // e.g. ten rows saved from a result with total 42 give total 42
                                // and ten items.
                                CourseQuery courseInfo = null;
                                if (courseQueryItems != null && courseQueryItems.size() > 0) {
                                    courseInfo = new CourseQuery();
                                    // 检测是否为"空占位符"
                                    if (containEmptyItem(courseQueryItems)) {
                                        courseQueryItems.clear();
                                        courseInfo.setTotal(0);
                                    } else {
                                        courseInfo.setTotal(courseQueryItems.get(0).getTotal());
                                    }
                                    courseInfo.setItems(courseQueryItems);
                                }
                                return courseInfo;
                            }
                        });
            }
        });
    }

    @Override
    @Deprecated
    public Observable<CourseQuery> bind() {
        return null;
    }

    @Override
    public void saveToDisk(CourseQuery data) {
        // Removes every row in the table, since this store is not keyed by user or query
        // parameters; data.getItems() must be non-null.
        DbflowBrite.deleteAll(CourseQueryItem.class);
        // 数据为空时，创建一条空的数据占位符
        if (data.getItems().size() == 0) {
            CourseQueryItem emptyItem = new CourseQueryItem();
            emptyItem.setId("");
            data.getItems().add(emptyItem);
            DbflowBrite.save(CourseQueryItem.class, data.getItems());
            // 移除占位符，方便返回
            data.getItems().clear();
        } else {
            // 每一项都记录当前查询结果的total，供本地查询时读取
            for (CourseQueryItem item : data.getItems()) {
                item.setTotal(data.getTotal());
            }
            // Items are changed in place, so the emitted CourseQuery's items carry the total too.
            DbflowBrite.save(CourseQueryItem.class, data.getItems());
        }
    }

    /**
     * 判断空节点数据
     *
     * @param courseQueryItems 课程查询集合
     * @return true:表示第一个Item的Id为设置的空字符串
     */
    private boolean containEmptyItem(List<CourseQueryItem> courseQueryItems) {
        // Expects a non-empty list and a non-null id on the first row; query() checks the size
        // before calling.
        CourseQueryItem item = courseQueryItems.get(0);
        return item.getId().equals("");
    }

}
