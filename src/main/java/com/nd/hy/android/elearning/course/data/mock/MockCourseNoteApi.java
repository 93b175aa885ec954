/*
 * Implements CourseNoteApi on top of BaseMockData, but every method returns null itself rather
 * than an Observable. Callers that subscribe directly to any of these results get a
 * NullPointerException, so code that uses this class must check each return value first. The
 * context is passed to BaseMockData and is not otherwise used here.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.Body;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockCourseNoteApi extends BaseMockData implements CourseNoteApi {

    public MockCourseNoteApi(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null whatever note body is passed, so no note is created and no Observable is
     * produced.
     */
    @Override
    public Observable<CourseNote> newNote(@Body CourseNoteForUpdate courseNoteForUpdate) {
        return null;
    }

    @Override
    public Observable<CourseNote> changeNote(@Path("note_id") String noteId, @Body CourseNoteForUpdate courseNoteForUpdate) {
        return null;
    }

    /**
     * All query parameters, including filter, order, offset and limit, are ignored, and the method
     * returns null.
     */
    @Override
    public Observable<PagerResult> searchNote(@Query("$filter") String filter, @Query("$result") String result,
                                              @Query("$order") String order, @Query("$offset") int offset,
                                              @Query("$limit") int limit) {
        return null;
    }

    /**
     * Target id, page and size are ignored, and the method returns null instead of a PagerResult
     * stream.
     */
    @Override
    public Observable<PagerResult> getNotes(@Path("target_id") String targetId, @Query("page") int page,
                                            @Query("size") int size) {
        return null;
    }

    @Override
    public Observable<CourseNote> getNote(@Path("note_id") String noteId) {
        return null;
    }
}
