package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit 1 service of the note API host (ele_note_api_host): the calls that change notes.
 */
public interface NoteApi {

    // 摘录笔记
    @POST("/v1/notes/{excerpt_note_id}/excerpts")
    Observable<Note> doNoteExcerpt(@Path("excerpt_note_id") String excerptNoteId);

    // 搜索举报
    @GET("/v1/note_reports/search")
    Observable<PagerResult<NoteReport>> searchReportNote(@Query("$filter") String filter, @Query("$order") String order,
                                                         @Query("$offset") int offset, @Query("$limit") int limit,
                                                         @Query("$result") String result, @Query("$select") String select);

    // 举报笔记
    @POST("/v1/notes/{note_id}/reports")
    Observable<NoteReport> reportNote(@Path("note_id") String noteId);

    // 新建笔记
    @POST("/v1/notes")
    Observable<Note> addNote(@Body NoteForCreate noteForCreate);

    // 更改笔记
    @PUT("/v1/notes/{note_id}")
    Observable<Note> updateNote(@Path("note_id") String noteId, @Body NoteForUpdate noteForUpdate);

    // 删除笔记
    @DELETE("/v1/notes/{note_id}")
    Observable<String> deleteNote(@Path("note_id") String noteId);

    // 点赞
    @POST("/v1/notes/{note_id}/praises")
    Observable<NotePraise> doPraise(@Path("note_id") String noteId);

    // 取消点赞
    @DELETE("/v1/notes/{note_id}/praises")
    Observable<NotePraise> cancelPraise(@Path("note_id") String noteId);
}
