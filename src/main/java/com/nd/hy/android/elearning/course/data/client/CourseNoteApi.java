/*
 * Declares the note endpoints for Retrofit: a page of notes for one target, one note by ID, a
 * search driven by dollar-prefixed filter, result, order, offset and limit parameters, and
 * creation (POST) and update (PUT) that both send a CourseNoteForUpdate body and receive the
 * stored CourseNote.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;
import com.nd.hy.android.elearning.course.data.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface CourseNoteApi
{
    /**
     * Sort text in field-then-direction form, the shape that searchNote sends as $order.
     */
    static final String limit = "update_time desc";
    static final String offset = "update_time desc";
    // 获取笔记列表
    @GET("/v1/targets/{target_id}/notes")
    Observable<PagerResult> getNotes(@Path("target_id") String targetId, @Query("page") int page, @Query("size") int size);

    // 获取笔记
    @GET("/v1/notes/{note_id}")
    Observable<CourseNote> getNote(@Path("note_id") String noteId);

    // 搜索笔记
    @GET("/v1/notes/search")
    Observable<PagerResult> searchNote(@Query("$filter") String filter, @Query("$result") String result, @Query("$order") String order, @Query("$offset") int offset, @Query("$limit") int limit);

    // 新建笔记
    @POST("/v1/notes")
    Observable<CourseNote> newNote(@Body CourseNoteForUpdate courseNote);

    // 更改笔记
    @PUT("/v1/notes/{note_id}")
    Observable<CourseNote> changeNote(@Path("note_id") String noteId, @Body CourseNoteForUpdate courseNote);
}
