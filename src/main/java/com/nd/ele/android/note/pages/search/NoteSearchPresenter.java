/*
 * Drives note search and note actions for the search view. fetchNotes reads page index and size
 * from the view, queries the gateway with the stored keyword and target id, and passes a result to
 * the view only if the keyword is unchanged since the request was sent. Praise and excerpt update
 * the local model and post an edit event on the note event bus before the server call finishes.
 * Each request's completion or failure ends the view status; search and excerpt failures also show
 * a network error.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class NoteSearchPresenter implements NoteSearchContract.Presenter {

    private Context mContext;
    private NoteSearchContract.View mView;
    private NoteDataLayer.GateWayService mGateWayService;
    private String mTargetId;
    private String mKeyWord;
    /**
     * Applied with compose to every request; the fragment supplies it, so the caller decides
     * scheduling.
     */
    private Observable.Transformer mTransformer;
    private NoteDataLayer.NoteService mNoteService;


    public NoteSearchPresenter(Context ctx, NoteSearchContract.View view, Observable.Transformer transformer,
                               NoteDataLayer.GateWayService gateWayService,
                               NoteDataLayer.NoteService noteService,
                               String targetId
    ) {
        this.mContext = ctx;
        this.mView = view;
        this.mGateWayService = gateWayService;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mTargetId = targetId;
    }

    @Override
    public void start() {

    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel note) {
        // Null notes, and cases where CommonUtil.needLogin returns true, are ignored.
        if (note == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // The current praise flag picks which request to send; the flag and count are then
        // switched locally without waiting for the server, and the change event lets the list
        // redraw the row.
        if (note.isIPraised()) {
            cancelPraise(note.getNoteId());
        } else {
            doPraise(note.getNoteId());
        }
        note.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
    }

    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.setViewStatusCompleted();
                    }

                    // The returned praise is not used; callers in this class update the model
                    // locally.
                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    @Override
    public void doNoteExcerpt(NoteItemViewModel note) {
        // An already excerpted note returns early, so excerpting only goes one way here.
        if (note == null || note.getData().getiExcerpted() || CommonUtil.needLogin(mContext)){
            return;
        }
        // Excerpting also sends a praise request for a note not yet praised.
        if (!note.isIPraised()) {
            doPraise(note.getNoteId());
        }
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(note.getNoteId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.setViewStatusCompleted();
                        // Unlike the praise requests, a failed excerpt request shows the network
                        // error.
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(Note note) {

                    }
                });
    }

    @Override
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public void fetchNotes() {
        // A null or blank keyword makes this do nothing, so a scroll before any search sends no
        // request.
        if (mKeyWord == null || TextUtils.isEmpty(mKeyWord.trim())) {
            return;
        }
        int currentPage = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // The keyword is kept so onNext can compare it with mKeyWord: after searching "java" and
        // then "kotlin", a late "java" page is dropped.
        final String keyWord = mKeyWord;
        // Page 0 means a new search whose result replaces the list; later pages are appended.
        final boolean isReplace = currentPage == 0;

        // defaultIfEmpty(null) makes an empty response still emit once, so showAllNotes runs with
        // null and the view can show its empty state.
        NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, keyWord, 0, currentPage, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        // showNetError also clears the view's refreshing flag, so paging can
                        // retry.
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        if(keyWord != null && keyWord.equals(mKeyWord)) {
                            mView.showAllNotes(noteVoPageResult, isReplace);
                        }
                    }
                });
    }


}
