/*
 * Presenter that loads official accounts for a PspListView. loadAccounts builds an Rx chain:
 * SubscribedPageLoader produces the list, NameSequenceFunc sets a sort key on each account, the
 * work subscribes on the io scheduler, and SubscribedListSubscriber receives the results on the
 * main thread. The constructor registers two observers with OAObserverManager for account status
 * and loading status, and refresh unsubscribes the load and removes both observers.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.content.Context;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.psp.ui.official.PspAccountListPresenter;
import com.nd.module_im.psp.ui.view.PspListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspListPresenter implements PspAccountListPresenter {
    /**
     * Package-private so that the helper classes built with this presenter can reach the view and
     * the context.
     */
    PspListView view;
    Context context;
    private Observable<List<OfficialAccountDetail>> detailObservable;
    private Subscription subscription;
    private IOAStatusObserver statusObserver = new AccountStatusObserver(this);
    private IOALoadingStatusObserver loadingStatusObserver = new LoadingStatusObserver(this);

    public PspListPresenter(PspListView view, Context context){
        this.context = context;
        this.view = view;
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
        OAObserverManager.getInstance().addOALoadingStatusObserver(loadingStatusObserver);
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadAccounts(OfficialAccountType type, int offset, int limit, boolean append){
        // Each call builds a new chain and stores its subscription for refresh to cancel.
        detailObservable = Observable.create(new SubscribedPageLoader(this, offset, limit))
                .map(new NameSequenceFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscription = detailObservable.subscribe(new SubscribedListSubscriber(this, append));
    }



    // Names starting with a Chinese character are sequenced by their toneless pinyin
    final void setNameSequencer(OfficialAccountDetail d, String name){
        // The name is trimmed first so leading spaces do not hide a Chinese first character; only
        // that first character decides, so 北京 becomes beijing while A北京 is kept unchanged.
        name = name.trim();
        if(!TextUtils.isEmpty(name) && ChineseHelper.isChinese(name.charAt(0))){
            d.setNameFullSequencer(PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE));
        } else {
            d.setNameFullSequencer(name);
        }
    }

    @Override
    public void refresh() {
        // Only a live subscription is unsubscribed.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        OAObserverManager.getInstance().removeOALoadingStatusObserver(loadingStatusObserver);
        OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
        statusObserver = null;
        loadingStatusObserver = null;
    }
}
