/*
 * Fetches the note count, the current user's info and a page of note books from the gateway
 * service, and forwards each result to the view. start fires all three requests at once. They
 * complete independently and in any order, and each calls setViewStatusCompleted when it
 * completes. Every stream passes through the transformer supplied by the fragment before it is
 * subscribed to.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;

import rx.Observable;
import rx.Subscriber;

public class MyNotePresenter implements MyNoteContract.Presenter {
    private MyNoteContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;


    public MyNotePresenter(MyNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService) {
        mView = view;
        mTransformer = transformer;
        mGateWayService = gateWayService;
    }

    @Override
    public void fetchMyNotesNum() {
        // Only the count of the returned page is used. defaultIfEmpty(null) makes an empty stream
        // still reach onNext with null, which reports 0.
        mGateWayService.getMyNotesNum(0, 10).defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 signals failure; the view ignores counts that are not above 0.
                        mView.showMyNotesNum(-1);
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> data) {

                        int count = 0;

                        if (data != null) {
                            count = data.getCount();
                        }

                        mView.showMyNotesNum(count);
                    }
                });
    }

    @Override
    public void fetchUserInfo() {
        mGateWayService.getCurrentUserInfo()
                .compose(mTransformer)
                .subscribe(new Subscriber<UcUserDisplayFacade>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed user info request shows the network error, which also stops the
                        // spinners and redraws the header from cached values.
                        mView.setViewStatusCompleted();
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(UcUserDisplayFacade info) {
                        mView.showUserInfo(info);
                    }
                });

    }

    @Override
    public void fetchMyNoteBooks() {

        // Page index and size are read when the request is sent, so the replace flag matches the
        // page requested even if the view's page changes before the result arrives.
        final int pageIndex = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        mGateWayService.getMyNoteBooks(pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteBookVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError();
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(PageResult<NoteBookVo> data) {
                        // Page 0 replaces the list and any other page is appended; data is null
                        // when the stream was empty.
                        mView.showMyNoteBooks(data, pageIndex == 0);
                    }
                });
    }

    @Override
    public void start() {
        // The three requests do not wait for each other.
        fetchMyNotesNum();
        fetchUserInfo();
        fetchMyNoteBooks();
    }
}
