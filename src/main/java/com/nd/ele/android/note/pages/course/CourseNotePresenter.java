/*
 * Fetches course notes page by page and performs praise and excerpt actions for the note list
 * view. start chooses between the user's own notes and a search over all notes using the flag set
 * through setHasStudyYet, and reads page index and size from the view when each request is made.
 * Results go back through showNotes, with the replace flag set when the page index was 0. Praise
 * and excerpt change the item model locally, post an edit_note event on EventBus so listening
 * lists redraw the item, and send the request to NoteService without using its outcome.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class CourseNotePresenter implements CourseNoteContract.Presenter {

    private Context mContext;
    private CourseNoteContract.View mView;
    /**
     * Applied to every request through compose; the fragment supplies it.
     */
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;

    /**
     * Chooses the query in start; stays false until setHasStudyYet is called.
     */
    private boolean mHasStudyYet;
    private String mTargetId;

    public CourseNotePresenter(Context context, CourseNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService, String target_id) {
        mContext = context;
        mView = view;
        mGateWayService = gateWayService;
        mNoteService = noteService;
        mTransformer = transformer;

        mTargetId = target_id;
    }

    @Override
    public void setHasStudyYet(boolean hasStudyYet) {
        mHasStudyYet = hasStudyYet;
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel rawModel) {
        // A null model is ignored.
        if (rawModel != null) {
            //首先验证用户是否已经登陆
            if (CommonUtil.needLogin(mContext)) {
                return;
            }

            // The request depends on the state before the toggle: a praised note is un-praised and
            // an unpraised note is praised. The local model flips right after, without waiting for
            // the server.
            if (rawModel.isIPraised()) {
                cancelPraise(rawModel.getNoteId());
            } else {
                doPraise(rawModel.getNoteId());
            }

            rawModel.switchIPraisedAndUpdateNum();
            // Listeners such as CourseNoteFragment redraw this note when they receive edit_note.
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(rawModel.getData()).setType("ele_note_cmp.edit_note"));
        }
    }

    @Override
    public void doPraise(String noteId) {
        // All callbacks are empty, so neither success nor failure changes the UI; cancelPraise and
        // the excerpt request follow the same pattern.
        mNoteService.doPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object jsonObject) {

                    }
                });
    }

    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void doNoteExcerpt(NoteItemViewModel note) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // A null note or an already-excerpted note returns early, before any request is sent.
        if (note == null || note.getData().getiExcerpted()) {
            return;
        }
        // 如果还没点过赞，交由服务器自动点赞
        if (!note.isIPraised()) {
            doPraise(note.getNoteId());
        }
        // The local state changes and the edit_note event goes out before the excerpt request is
        // sent.
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(note.getNoteId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void start() {
        // Both branches read the current page from the view, so callers set the page first, for
        // example to 0 on refresh.
        if (mHasStudyYet) {
            getMyNotes();
        } else {
            fetchAllNotes();
        }
    }

    @Override
    public void getMyNotes() {
        // Page values are captured before the async call, so the replace decision in onNext
        // matches the page actually requested.
        final int currentPage = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        // defaultIfEmpty(null) makes an empty source still emit once, so showNotes runs with null
        // data.
        NoteHelper.getObservableMyNotes(mGateWayService, mTargetId, currentPage, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {

                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner first, then lets the view report the failure and
                        // restore its list or empty state.
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> tResponseModel) {
                        // Page 0 replaces the list; any later page appends to it.
                        mView.showNotes(tResponseModel, currentPage == 0);
                    }
                });
    }

    @Override
    public void fetchAllNotes() {
        final int currentPage = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        // Same flow as getMyNotes but uses the search query with the fixed arguments shown.
        NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, "", 1, currentPage, pageSize)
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
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> tResponseModel) {
                        mView.showNotes(tResponseModel, currentPage == 0);
                    }
                });
    }

}
