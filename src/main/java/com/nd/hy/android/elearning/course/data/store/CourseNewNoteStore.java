/*
 * Creates a course note by sending a CourseNoteForUpdate to the note API and emitting the note it
 * returns. bind(), query() and network() all issue the same request, so each subscription to any
 * of them sends a new create call.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * <p/>
 * 新建课程笔记
 */
public class CourseNewNoteStore extends BaseCourseStore<CourseNote> {

    /**
     * Request body held for the store's lifetime; get() keeps the caller's object without copying
     * it, so later changes to it affect later requests.
     */
    private CourseNoteForUpdate mCourseNoteForUpdate;

    private CourseNewNoteStore(CourseNoteForUpdate courseNoteForUpdate) {
        mCourseNoteForUpdate = courseNoteForUpdate;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新建课程笔记
     *
     * @param courseNoteForUpdate 笔记
     */
    public static CourseNewNoteStore get(CourseNoteForUpdate courseNoteForUpdate) {
        return new CourseNewNoteStore(courseNoteForUpdate);
    }

    @Override
    public Observable<CourseNote> bind() {
        return network();
    }

    @Override
    public Observable<CourseNote> query() {
        return network();
    }

    @Override
    public Observable<CourseNote> network() {
        return getCourseNoteApi().newNote(mCourseNoteForUpdate);
    }

    @Override
    public void saveToDisk(CourseNote data) {

    }

}
