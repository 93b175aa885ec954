/*
 * Drives the special-concern switch for one contact, identified by the URI that init stores. It
 * reads the local concern state, and it adds or removes the concern on an IO thread, reporting
 * each outcome and the progress dialog to the view on the main thread. It also registers itself
 * with ConcernManager as an observer, so concern changes made elsewhere reach the view when their
 * URI matches this contact. Call init before any other method, since every ConcernManager call
 * uses the stored URI. Call quit when leaving, to cancel pending requests and drop the observer
 * registration.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.im.concern.ConcernManager;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 特别关心接口实现类
 */
public class ConcernPresenter implements IConcernPresenter, IConcernObserver {

    IConcernPresenter.IView mView;
    private Context mContext;
    private Subscription mInitConcernSub;
    Subscription mAddConcernSub;
    Subscription mRemoveConcernSub;
    /**
     * Contact URI this presenter works on; it stays null until init is called.
     */
    String mUri;

    public ConcernPresenter(IView view,Context context) {
        this.mView=view;
        mContext=context;
    }

    @Override
    public void initConcern() {
        // Reads only the local store, so it runs synchronously on the caller's thread and may hand
        // the view a null concern.
        Concern c=ConcernManager.INSTANCE.getConcernLocal(mUri);
        mView.onInitComplete(c);
    }

    @Override
    public void addConcern() {

        EventAspect.triggerEvent("IM_talk_set_home", "\u7279\u522b\u5173\u5fc3\u2014\u5173\u5230\u5f00");

        // Without a network the request is never sent: the view gets a toast and a false result so
        // its switch can revert.
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onAddConcernResult(false);
            return;
        }

        // Cancels a still-running add so that only the newest request reports back to the view.
        if (mAddConcernSub != null) {
            mAddConcernSub.unsubscribe();
        }

        mView.showProgress();
        mAddConcernSub=Observable.create(new Observable.OnSubscribe<Concern>() {
            @Override
            public void call(Subscriber<? super Concern> subscriber) {
                // subscribe wraps the subscriber so only the first terminal event is delivered;
                // after onError, the onCompleted from the finally block is ignored, so the failure
                // path does not also run the completion path.
                try {
                    subscriber.onNext(ConcernManager.INSTANCE.addConcern(mUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Concern>() {
                    @Override
                    public void onCompleted() {
                        // Cleared on the terminal paths so a later addConcern finds no running
                        // request to cancel.
                        mAddConcernSub = null;
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAddConcernSub = null;
                        mView.dismissProgress();
                        mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                        mView.onAddConcernResult(false);
                    }

                    @Override
                    public void onNext(Concern concern) {
                        mView.onAddConcernResult(true);
                        //初始化设置震动
                        setShake(true);
                    }
                });

    }

    @Override
    public void removeConcern() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u7279\u522b\u5173\u5fc3\u2014\u5f00\u5230\u5173");

        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onRemoveConcernResult(false);
            return;
        }

        // Same cancel-and-replace rule as addConcern, applied to remove requests.
        if (mRemoveConcernSub != null) {
            mRemoveConcernSub.unsubscribe();
        }

        mView.showProgress();
        mRemoveConcernSub=Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(ConcernManager.INSTANCE.removeConcern(mUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mRemoveConcernSub = null;
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRemoveConcernSub = null;
                        mView.dismissProgress();
                        mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                        mView.onRemoveConcernResult(false);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Reports true whenever removeConcern returns without throwing; the
                        // returned Boolean is not looked at.
                        mView.onRemoveConcernResult(true);

                    }
                });

    }

    @Override
    public void setShake(boolean b) {
        // Maps the flag to the stored value, true to 1 and false to 0; this runs on the caller's
        // thread, and a null result from ConcernManager is shown as shake off whatever was asked.
        int shake=b?1:0;
        Concern concern = ConcernManager.INSTANCE.setConcernShake(mUri, shake);
        if (concern!=null) {
            mView.onSetShake(b);
        } else {
            mView.onSetShake(false);
        }
    }

    @Override
    public void init(String uri) {
        mUri=uri;
        // Registers for concern callbacks; quit removes this registration.
        ConcernManager.INSTANCE.addConcernObserver(this);
    }

    @Override
    public void quit() {
        // Cancelling pending requests stops their callbacks from reaching a view that is going
        // away.
        if (mAddConcernSub != null) {
            mAddConcernSub.unsubscribe();
        }
        if (mRemoveConcernSub != null) {
            mRemoveConcernSub.unsubscribe();
        }
        ConcernManager.INSTANCE.removeConcernObserver(this);
    }

    @Override
    public void onInitConcern() {
        // Re-reads the local state whenever the concern list is initialised.
        initConcern();
    }

    @Override
    public void onAddConcern(Concern concern) {
        // Events without a URI are dropped; only an event for this presenter's contact reaches the
        // view.
        if (concern==null||concern.getUri()==null)
            return;
        if (concern.getUri().equals(mUri)) {
            mView.onAddConcern();
        }
    }

    @Override
    public void onDeleteConcern(String s) {
        // A null URI is ignored, and deletions of other contacts' concerns are not passed on.
        if (s==null)
            return;
        if (s.equals(mUri)) {
            mView.onRemoveConcern();
        }
    }
}
