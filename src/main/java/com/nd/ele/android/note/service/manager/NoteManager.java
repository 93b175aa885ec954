/*
 * Implements the data layer's note service by turning excerpt, report, create, update, delete and
 * praise actions into calls on the injected note API, returning each API Observable unchanged.
 * Most methods forward a single note id, while add and update also carry request bodies.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class NoteManager extends BaseManager implements NoteDataLayer.NoteService {

    public NoteManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Note> doNoteExcerpt(String excerpt_note_id) {
        return getNoteApi().doNoteExcerpt(excerpt_note_id);
    }


    public Observable<PagerResult<NoteReport>> searchReportNote(String filter, String order, int offset, int limit, String result, String select) {
        return getNoteApi().searchReportNote(filter, order, offset, limit, result, select);
    }

    @Override
    public Observable<NoteReport> reportNote(String note_id) {
        return getNoteApi().reportNote(note_id);
    }

    @Override
    public Observable<Note> addNote(NoteForCreate noteForCreate) {
        return getNoteApi().addNote(noteForCreate);
    }

    @Override
    public Observable<Note> updateNote(String note_id, NoteForUpdate noteForUpdate) {
        return getNoteApi().updateNote(note_id, noteForUpdate);
    }

    @Override
    public Observable<String> deleteNote(String note_id) {
        // Deletion yields a String rather than a Note model.
        return getNoteApi().deleteNote(note_id);
    }


    @Override
    public Observable<NotePraise> doPraise(String note_id) {
        // doPraise and cancelPraise form a pair on the same note id, and each yields a NotePraise.
        return getNoteApi().doPraise(note_id);
    }

    @Override
    public Observable<NotePraise> cancelPraise(String note_id) {
        return getNoteApi().cancelPraise(note_id);
    }

}
