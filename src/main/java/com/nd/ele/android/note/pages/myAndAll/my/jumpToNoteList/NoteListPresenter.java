/*
 * Loads a note book's notes page by page through the gateway service and handles praise and
 * excerpt actions through the note service. Every request passes through the injected transformer
 * before it is subscribed. Fetch results go to the view. Praise and excerpt change the item's view
 * model at once and post an edit_note event on the EventBus, so receivers such as NoteListFragment
 * redraw the item.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;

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

public class NoteListPresenter implements NoteListContract.Presenter {

    private Context mContext;
    private NoteListContract.View mView;
    /**
     * Applied to every request through compose; the fragment passes in the result of its
     * transformSchedulers().
     */
    private rx.Observable.Transformer mTransformer;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private String mNoteBookId;

    public NoteListPresenter(Context ctx, NoteListContract.View view, Observable.Transformer transformer, NoteDataLayer.NoteService noteService,
                             NoteDataLayer.GateWayService gateWayService, String noteBookId) {
        this.mContext = ctx;
        this.mView = view;
        this.mTransformer = transformer;
        this.mNoteService = noteService;
        this.mGateWayService = gateWayService;
        this.mNoteBookId = noteBookId;
    }

    @Override
    public void start() {
        fetchNotes();
    }

    @Override
    public void fetchNotes() {
        // Both values are read from the view at call time. pageIndex is captured so the callback
        // can tell a first-page load from a later one.
        final int pageIndex = mView.getPageIndex();
        final int pageSize = mView.getPageSize();

        // defaultIfEmpty(null) makes an empty response still reach onNext, so the view gets a
        // showNotes call with null instead of nothing.
        mGateWayService.getNotesByNoteBookId(mNoteBookId, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    // On failure the spinner stops, and showNetError clears the fragment's busy
                    // flag so the user can retry.
                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> result) {
                        // Page 0 counts as a refresh, so the fragment replaces its list rather
                        // than appending.
                        mView.showNotes(result, pageIndex == 0);
                    }
                });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel data) {
        if (data == null) {
            return;
        }
        // If needLogin returns true, the method returns without changing any state.
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        if (data.isIPraised()) {//已赞，取消赞
            cancelPraise(data.getNoteId());
        } else {
            doPraise(data.getNoteId());//未赞，点赞
        }
        // The view model flips before the request returns, and the following edit event makes
        // listening lists redraw the note.
        data.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
    }


    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NotePraise data) {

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

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NotePraise data) {

                    }
                });
    }

    @Override
    public void doNoteExcerpt(NoteItemViewModel note) {
        // A note that is already excerpted is left unchanged.
        if (note == null || note.getData().getiExcerpted()) {
            return;
        }

        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // An excerpt also praises the note when it is not praised yet.
        if (!note.getData().getiPraised()) { //未赞先点赞
            doPraise(note.getNoteId());
        }
        // The UI and the edit event are updated before the excerpt request is sent.
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));

        mNoteService.doNoteExcerpt(note.getNoteId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Note data) {

                    }
                });
    }
}
