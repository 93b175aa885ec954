/*
 * Drives the note detail screen. Each action guards its input or login state, asks NoteService or
 * GateWayService for an Rx Observable, passes it through the shared mTransformer, and subscribes
 * with an anonymous Subscriber that reports to mView. Success and failure reach the view through
 * the same show... method, with null or false marking failure. Fetch, add, update and delete use
 * defaultIfEmpty(null), so an empty response still produces one onNext. The praise, cancel,
 * excerpt and report calls skip that step. The view model supplies the Context used for login
 * checks and the note id that start() loads.
 */
package com.nd.ele.android.note.pages.detail;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class NoteDetailPresenter implements NoteDetailContract.Presenter {

    /**
     * Supplies the Context for CommonUtil.needLogin and the note id that start() fetches.
     */
    private NoteItemViewModel mViewModel;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    /**
     * The raw type lets one transformer be composed onto streams of NoteVo, Note, String,
     * NotePraise and NoteReport alike.
     */
    private Observable.Transformer mTransformer;
    private NoteDetailContract.View mView;

    public NoteDetailPresenter(NoteItemViewModel viewModel,
                               @NonNull NoteDataLayer.NoteService noteService,
                               @NonNull NoteDataLayer.GateWayService gateWayService,
                               @NonNull Observable.Transformer transformer, @NonNull NoteDetailContract.View view) {
        mViewModel = viewModel;
        mNoteService = noteService;
        mGateWayService = gateWayService;
        mTransformer = transformer;
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Loads the note from the gateway service rather than the note service.
        getNoteByNoteId(mViewModel.getNoteId());
    }

    @Override
    public void getNoteByNoteId(String noteId) {
        // When login is needed, the method returns without a request and without any view
        // callback, so the view gets no status change.
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // defaultIfEmpty(null) turns an empty response into a single null item, so the view sees
        // showFetchDetailResult(null) for both empty and failed loads.
        mGateWayService.getNoteByNoteId(noteId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The status is cleared before the null result is shown, which is the
                        // reverse of the add, update and delete error paths.
                        mView.setViewStatusCompleted();
                        mView.showFetchDetailResult(null);
                    }

                    @Override
                    public void onNext(NoteVo data) {
                        mView.showFetchDetailResult(data);
                    }
                });
    }

    @Override
    public void addNote(NoteForCreate noteForCreate) {

        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // Reports through showAddOrUpdateResult with add set to true, and update uses the same
        // callback with false. A null note means failure.
        mNoteService.addNote(noteForCreate)
                    .defaultIfEmpty(null)
                    .compose(mTransformer)
                    .subscribe(new Subscriber<Note>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                    mView.setViewStatusCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // On error the status is cleared after the result is shown, while the fetch
                    // error path does it the other way round.
                    mView.showAddOrUpdateResult(null, true);
                    mView.setViewStatusCompleted();
                }

                @Override
                public void onNext(Note data) {
                    mView.showAddOrUpdateResult(data, true);
                }
            });
    }

    @Override
    public void updateNote(String noteId, NoteForUpdate noteForUpdate) {
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // Same flow as addNote, but the flag passed to the view is false.
        mNoteService.updateNote(noteId, noteForUpdate)
                    .defaultIfEmpty(null)
                    .compose(mTransformer)
                    .subscribe(new Subscriber<Note>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.setViewStatusCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showAddOrUpdateResult(null, false);
                            mView.setViewStatusCompleted();
                        }

                        @Override
                        public void onNext(Note data) {
                            mView.showAddOrUpdateResult(data, false);
                        }
                    });
    }

    @Override
    public void deleteNote(String noteId) {
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // The value emitted by the delete call is ignored. Any onNext, including the null from
        // defaultIfEmpty on an empty response, counts as success.
        mNoteService.deleteNote(noteId)
                    .defaultIfEmpty(null)
                    .compose(mTransformer)
                    .subscribe(new Subscriber<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.setViewStatusCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only an error reports a failed delete.
                            mView.showDeleteResult(false);
                            mView.setViewStatusCompleted();
                        }

                        @Override
                        public void onNext(String data) {
                            mView.showDeleteResult(true);
                        }
                    });
    }

    /**
     * A null model is ignored. Otherwise the model's current praised flag picks the action:
     * praised leads to cancelPraise, not praised leads to doPraise.
     */
    @Override
    public void doOrCancelPraise(NoteItemViewModel data) {
        if (data == null) {
            return;
        }
        boolean isIPraised = data.isIPraised();
        if (isIPraised) {
            //取消点赞
            cancelPraise(data);
        } else {
            //点赞
            doPraise(data);
        }
    }

    @Override
    public void doPraise(NoteItemViewModel note) {
        // The guard stops a second praise on a note already marked as praised. No login check
        // happens here.
        if (note == null || note.isIPraised()) {
            return;
        }
        // Without defaultIfEmpty, success is reported from onCompleted, so a response with no item
        // still shows as praised.
        mNoteService.doPraise(note.getData().getId())
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Success is shown before the status is cleared, and the error path does
                        // the reverse.
                        mView.showPraiseResult(true);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showPraiseResult(false);
                    }

                    @Override
                    public void onNext(NotePraise data) {

                    }
                });
    }

    @Override
    public void cancelPraise(NoteItemViewModel note) {
        // Only a praised note can be cancelled. Neither callback touches the view status, unlike
        // doPraise.
        if (note == null || !note.isIPraised()) {
            return;
        }
        mNoteService.cancelPraise(note.getData().getId())
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.showCancelPraiseResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showCancelPraiseResult(false);
                    }

                    @Override
                    public void onNext(NotePraise data) {

                    }
                });
    }

    @Override
    public void doNoteExcerpt(NoteItemViewModel note) {
        // An excerpted note is skipped before the login check, so that check only runs when an
        // excerpt can actually be made.
        if (note == null || note.getData().getiExcerpted()) {
            return;
        }
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        /**
         * 如果未点赞就进行点赞操作
         */
        if (!note.isIPraised()) {
            // The praise and excerpt requests start independently, and nothing orders their
            // responses. A failed praise does not stop the excerpt.
            doPraise(note);
        }
        // The result comes only from onNext or onError, so a response that completes with no item
        // shows nothing.
        mNoteService.doNoteExcerpt(note.getData().getId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Note>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showExcerptResult(null);
                    }

                    @Override
                    public void onNext(Note data) {
                        mView.showExcerptResult(data);
                    }
                });
    }

    @Override
    public void report(String noteId) {
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // Success is judged from the emitted NoteReport. A null item reports failure, and a
        // response with no item reports nothing.
        mNoteService.reportNote(noteId).compose(mTransformer).subscribe(new Subscriber<NoteReport>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                mView.setViewStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mView.setViewStatusCompleted();
                mView.showReportResult(false);
            }

            @Override
            public void onNext(NoteReport data) {
                mView.showReportResult(data != null);
            }
        });
    }


}
