/*
 * Fetches one course note by its id straight from the note API; bind(), query() and network() all
 * return that same remote call, so nothing is read from or written to local storage.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * <p/>
 * 获取课程笔记信息
 */
public class CourseGetNoteStore extends BaseCourseStore<CourseNote> {

    /**
     * Note id sent to the API on each network() call.
     */
    private String mNoteId;

    private CourseGetNoteStore(String noteId) {
        mNoteId = noteId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程笔记记录
     *
     * @param noteId 笔记Id
     */
    public static CourseGetNoteStore get(String noteId) {
        return new CourseGetNoteStore(noteId);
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
        return getCourseNoteApi().getNote(mNoteId);
    }

    @Override
    public void saveToDisk(CourseNote data) {

    }

}
