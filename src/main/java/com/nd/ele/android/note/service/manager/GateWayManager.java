/*
 * Implements the data layer's gateway service: each method passes its arguments unchanged to the
 * injected gateway API and returns that API's Observable as is, with no caching, mapping or error
 * handling added. Because the base class injects the API during construction, any method can be
 * called right after the object is created. Subscribing, choosing threads and handling errors are
 * left to the caller of each method.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {

    public GateWayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int pageIndex, int pageSize) {
        return getGateWayApi().getMyNoteBooks(pageIndex, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String targetId, int pageIndex, int pageSize) {
        return getGateWayApi().getMyNotes(targetId, pageIndex, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotes2(String targetId,int pageIndex, int pageSize){
        return getGateWayApi().getMyNotes2(targetId, pageIndex, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> getMyNotesNum(int pageIndex, int pageSize) {
        return getGateWayApi().getMyNotesNum(pageIndex, pageSize);
    }


    @Override
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String unitId) {
        return getGateWayApi().getNoteBookAndChildren(noteBookId, unitId);
    }

    @Override
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int pageIndex, int pageSize) {
        return getGateWayApi().getNotesByNoteBookId(noteBookId, pageIndex, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String targetId, String keyword, int orderBy, int pageIndex, int pageSize) {
        return getGateWayApi().searchNotes(targetId, keyword, orderBy, pageIndex, pageSize);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes2(String targetId, String keyword,int orderBy, int pageIndex, int pageSize) {
        return getGateWayApi().searchNotes2(targetId, keyword, orderBy, pageIndex, pageSize);
    }

    @Override
    public Observable<NoteVo> getNoteByNoteId(String noteId) {
        return getGateWayApi().getNoteByNoteId(noteId);
    }

    @Override
    public Observable<UcUserDisplayFacade> getCurrentUserInfo() {
        return getGateWayApi().getCurrentUserInfo();
    }

}
