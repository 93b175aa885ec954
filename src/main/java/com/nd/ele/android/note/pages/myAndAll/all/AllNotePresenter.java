/*
 * Fetches pages of notes for one target through NoteHelper and the gateway service, and sends
 * praise, unpraise and excerpt requests through the note service. On each fetch the view supplies
 * the page index and size; the presenter keeps only the filter type, which it also uses to drop
 * results fetched under an old filter. Praise and excerpt changes are applied to the item model
 * and broadcast as edit events before the server replies, and the replies are not passed back to
 * the view.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;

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

public class AllNotePresenter implements AllNoteContract.Presenter {
    private Context mContext;
    private AllNoteContract.View mView;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private int mFilterType = 0;//0是最新，1是最热
    /**
     * Applied to every request through compose; the fragment supplies it from transformSchedulers.
     */
    private Observable.Transformer mTransformer;
    private String mTargetId;

    public AllNotePresenter(Context context, AllNoteContract.View view, Observable.Transformer transformer,
                            NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService,
                            String targetId) {
        this.mContext = context;
        this.mView = view;
        this.mGateWayService = gateWayService;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mTargetId = targetId;
    }

    @Override
    public void setFilteringType(int type) {
        this.mFilterType = type;
    }

    @Override
    public void fetchAllNotes() {
        // No keyword is sent, so the search covers all notes for the target.
        String keyword = null;
        int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // orderBy and the start page are captured so onNext can tell what this request was made
        // for after the filter or the view's page has changed.
        final int orderBy = mFilterType;
        final int startFetchPageIndex = pageIndex;
        // defaultIfEmpty(null) turns an empty response into one onNext call with null, so the view
        // still gets a showAllNotes call.
        NoteHelper.getObservableSearchNotes(mGateWayService, mTargetId, keyword, orderBy, pageIndex, pageSize)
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
                    public void onNext(PageResult<NoteVo> data) {
                        // Drops a result for a filter the user has since left, for example a
                        // latest (0) request that returns after the switch to hottest (1).
                        if (orderBy != mFilterType) {
                            return;
                        }

                        // Only a request that started at page 0 replaces the list; all other
                        // requests append.
                        mView.showAllNotes(data, startFetchPageIndex == 0);

                    }
                });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel data) {
        // Does nothing for null data, or when CommonUtil.needLogin says the user must log in
        // first.
        if (data == null || CommonUtil.needLogin(mContext)) {
            return;
        }
        // Sends the opposite of the current state, then flips the local model and broadcasts an
        // edit event without waiting for the reply, so other screens update at once.
        if (data.isIPraised()) {
            cancelPraise(data.getNoteId());
        } else {
            doPraise(data.getNoteId());
        }
        data.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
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
        if (note == null) {
            return;
        }

        // A note that is already excerpted is left alone.
        if (note.getData().getiExcerpted()) {
            return;
        }

        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        // Excerpting also praises a note that is not yet praised.
        if (!note.getData().getiPraised()) {
            doPraise(note.getNoteId());
        }

        // The local model and the edit event change before the excerpt request is sent.
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));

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

    @Override
    public void start() {
        // Starting only fetches the page the view reports, so the refresh and filter handlers
        // reset the page to 0 first to get a fresh list.
        fetchAllNotes();
    }
}
