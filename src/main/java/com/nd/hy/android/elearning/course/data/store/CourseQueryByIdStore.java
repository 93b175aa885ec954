/*
 * Looks up several courses at once by sending a list of course ids to the client API. bind(),
 * query() and network() all return that same call, so results are never read from or written to
 * local storage.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseQueryByIdItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * <p/>
 * 根据ID批量查询课程记录
 */
public class CourseQueryByIdStore extends BaseCourseStore<List<CourseQueryByIdItem>> {

    private List<String> mCourseIds;

    private CourseQueryByIdStore(List<String> courseIds) {
        // Copies the list, so later changes to the caller's list do not alter the ids sent; a null
        // list throws NullPointerException here.
        mCourseIds = new ArrayList<>(courseIds);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据ID批量查询课程记录
     *
     * @param courseIds 课程Id
     */
    public static CourseQueryByIdStore get(List<String> courseIds) {
        return new CourseQueryByIdStore(courseIds);
    }

    @Override
    public Observable<List<CourseQueryByIdItem>> bind() {
        return network();
    }

    @Override
    public Observable<List<CourseQueryByIdItem>> query() {
        return network();
    }

    @Override
    public Observable<List<CourseQueryByIdItem>> network() {
        return getClientApi().queryCourseById(mCourseIds);
    }

    @Override
    public void saveToDisk(List<CourseQueryByIdItem> data) {

    }

}
