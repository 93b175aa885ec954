/*
 * Groups the two service interfaces the note screens call, so one object can be injected and each
 * caller picks a service through its getter. The constructor stores the two services as given,
 * with no null check, and both fields are final, so they never change afterwards. Every service
 * method returns an RxJava Observable, and callers receive results or errors by subscribing.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * The note module's data layer: the note service (writes: add, update, delete, praise, excerpt,
 * report) and the gateway service (reads: notebooks, note lists, search, current user).
 */
public class NoteDataLayer {

    private final NoteService mNoteService;
    private final GateWayService mGateWayService;

    /**
     * Both arguments are stored unchecked; a null service fails only when a caller first uses it.
     */
    public NoteDataLayer(NoteService noteService, GateWayService gateWayService) {
        mNoteService = noteService;
        mGateWayService = gateWayService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteService getNoteService() {
        return mNoteService;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    /**
     * Write-side calls. All except addNote are keyed by a note id string; addNote takes a creation
     * body.
     */
    public interface NoteService {

        Observable<Note> doNoteExcerpt(String excerpt_note_id);

        Observable<NoteReport> reportNote(String note_id);

        Observable<Note> addNote(NoteForCreate noteForCreate);

        /**
         * Sends the note id and a separate update body; the changed note comes back as a Note.
         */
        Observable<Note> updateNote(String note_id, NoteForUpdate noteForUpdate);

        /**
         * Yields a plain String, not a Note, so callers get no updated note object after a delete.
         */
        Observable<String> deleteNote(String note_id);

        Observable<NotePraise> doPraise(String note_id);

        Observable<NotePraise> cancelPraise(String note_id);
    }

    /**
     * Read-side calls. List methods take a page index and a page size and return a PageResult
     * whose count gives the total.
     */
    public interface GateWayService {

        Observable<PageResult<NoteBookVo>> getMyNoteBooks(int pageIndex, int pageSize);

        Observable<PageResult<NoteVo>> getMyNotes(String targetId, int pageIndex, int pageSize);

        /**
         * Same parameters and result as getMyNotes; the two differ only in how the implementation
         * serves them.
         */
        Observable<PageResult<NoteVo>> getMyNotes2(String targetId, int pageIndex, int pageSize);

        Observable<PageResult<NoteVo>> getMyNotesNum(int pageIndex, int pageSize);

        Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId);

        Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int pageIndex, int pageSize);

        /**
         * orderBy is a bare int passed through unchanged; its allowed values are not checked here.
         */
        Observable<PageResult<NoteVo>> searchNotes(String targetId, String keyword, int orderBy, int pageIndex, int pageSize);

        Observable<PageResult<NoteVo>> searchNotes2(String targetId, String keyword, int orderBy, int pageIndex, int pageSize);

        Observable<NoteVo> getNoteByNoteId(String noteId);

        Observable<UcUserDisplayFacade> getCurrentUserInfo();
    }
}
