/*
 * Loads a note book's children from the gateway service and passes them to the view. start and
 * fetchNoteBooks make the same request with the note book id and unit id given in the constructor.
 * The transformer supplied by the fragment is composed in before subscribing. Results reach the
 * view through showMyNoteBooks, and failures through showNetError; both paths end with
 * setViewStatusCompleted.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BookListPresenter implements BookListContract.Presenter {

    private BookListContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;
    private String mNoteBookId;
    private String mUnitId;

    public BookListPresenter(BookListContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService, String noteBookId, String unitId) {
        mView=view;
        mTransformer=transformer;
        mGateWayService=gateWayService;
        mNoteBookId=noteBookId;
        mUnitId=unitId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        fetchNoteBooks();
    }

    @Override
    public void fetchNoteBooks() {
        // defaultIfEmpty(null) makes a source that completes without items still emit one null, so
        // onNext runs and the view receives a null list in replace mode.
        mGateWayService.getNoteBookAndChildren(mNoteBookId, mUnitId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteBookAndChildrenVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext. It passes a null list in append mode so the view
                        // refreshes its paging and visibility state, then stops the spinner.
                        mView.showMyNoteBooks(null, false);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whatever its cause, is reported to the user as a network
                        // error.
                        mView.showNetError();
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NoteBookAndChildrenVo data) {
                        List<NoteBookVo> list=null;
                        if(data!=null){
                            // A null response leaves list null, and that null is passed on to the
                            // view.
                            list=data.getChildrenNoteBookVos();
                        }
                        mView.showMyNoteBooks(list, true);
                    }
                });
    }
}
