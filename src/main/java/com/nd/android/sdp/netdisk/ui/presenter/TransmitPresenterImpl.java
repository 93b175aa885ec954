/*
 * Presenter that loads the transfer list for a view and reports progress through status codes. The
 * constructor pulls the NetDiskManager from the global component. loadTransmits starts a
 * background query whose result arrives on the main thread, and clearTransmits cancels that query.
 * The subscription field is the shared state: it is set when a load starts and cleared when the
 * load completes or is cancelled.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransmitPresenterImpl implements TransmitPresenter {

    @Inject
    NetDiskManager transmitService;
    private TransmitView view;
    private Subscription subscription;

    public TransmitPresenterImpl(TransmitView view) {
        this.view = view;
        // Injection runs in the constructor, so transmitService is set before any load can start.
        ComponentHolder.INSTANCE.getComponent().injectTransmitPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Subscription loadDentries() {

        // Querying runs on an RxJava io thread, while the observer callbacks run on the Android
        // main thread, where view calls are made.
        return Observable
                .create(new Observable.OnSubscribe<List<TransmitDentry>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super List<TransmitDentry>> subscriber) {
                        // The three query results are joined in call order. For example, if they
                        // return 2, 0 and 1 items, the view gets a 3-item list with the first
                        // query's items at the front.
                        List<TransmitDentry> dentries = new ArrayList<>();

                        dentries.addAll(transmitService.
                                getTransmitService().getDentries(1, 3));

                        dentries.addAll(transmitService.
                                getTransmitService().getDentries(1, 1));

                        dentries.addAll(transmitService.
                                getTransmitService().getDentries(1, 0));

                        subscriber.onNext(dentries);

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransmitDentry>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the finished subscription lets clearTransmits skip a load that
                        // is already done.
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        // failed
                        view.setStatus(2);
                    }

                    @Override
                    public void onNext(List<TransmitDentry> transmitDentries) {
                        // An empty list only changes the status; showTransmits is not called, so
                        // the view keeps whatever list it last showed.
                        if (transmitDentries.size() > 0) {
                            view.showTransmits(transmitDentries);
                            // loaded
                            view.setStatus(4);
                        } else {
                            // empty
                            view.setStatus(3);
                        }
                    }
                });
    }

    @Override
    public void loadTransmits() {
        // loading
        view.setStatus(1);
        subscription = loadDentries();
    }

    @Override
    public void removeTransmit(TransmitDentry dentry) {
        // A null entry is ignored. Removal happens in the DAO on the caller's thread, and the view
        // is not reloaded here.
        if (dentry != null) {
            TransmitDao.getInstance().removeByKey(dentry.getKey());
        }
    }

    @Override
    public void clearTransmits() {
        // Only cancels an in-flight load; neither the view nor the stored transfers are touched.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
