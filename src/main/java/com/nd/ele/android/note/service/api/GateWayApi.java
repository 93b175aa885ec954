package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit 1 service of the note gateway host (ele_note_gate_way_host): the calls that read
 * notebooks and notes with the current user's flags. Lists page by page index and size.
 */
public interface GateWayApi {

    // 我的笔记本
    @GET("/v1/users/me/note_books")
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query("page") int pageIndex, @Query("size") int pageSize);

    // 我在某目标下的笔记
    @GET("/v1/users/me/notes")
    Observable<PageResult<NoteVo>> getMyNotes(@Query("target_id") String targetId, @Query("page") int pageIndex, @Query("size") int pageSize);

    // 我在某目标下的笔记（含摘录）
    @GET("/v2/users/me/notes")
    Observable<PageResult<NoteVo>> getMyNotes2(@Query("target_id") String targetId, @Query("page") int pageIndex, @Query("size") int pageSize);

    // 我的全部笔记（用于计数）
    @GET("/v1/users/me/notes/count")
    Observable<PageResult<NoteVo>> getMyNotesNum(@Query("page") int pageIndex, @Query("size") int pageSize);

    // 笔记本及其子笔记本
    @GET("/v1/note_books/{note_book_id}/children")
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path("note_book_id") String noteBookId, @Query("unit_id") String unitId);

    // 笔记本下的笔记
    @GET("/v1/note_books/{note_book_id}/notes")
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Path("note_book_id") String noteBookId, @Query("page") int pageIndex, @Query("size") int pageSize);

    // 某目标下的公开笔记
    @GET("/v1/notes/search")
    Observable<PageResult<NoteVo>> searchNotes(@Query("target_id") String targetId, @Query("keyword") String keyword,
                                               @Query("order_by") int orderBy, @Query("page") int pageIndex, @Query("size") int pageSize);

    // 某目标下的公开笔记（含摘录）
    @GET("/v2/notes/search")
    Observable<PageResult<NoteVo>> searchNotes2(@Query("target_id") String targetId, @Query("keyword") String keyword,
                                                @Query("order_by") int orderBy, @Query("page") int pageIndex, @Query("size") int pageSize);

    // 笔记详情
    @GET("/v1/notes/{note_id}")
    Observable<NoteVo> getNoteByNoteId(@Path("note_id") String noteId);

    // 当前用户
    @GET("/v1/users/me")
    Observable<UcUserDisplayFacade> getCurrentUserInfo();
}
