/*
 * Runs on each subscription to the e-money Observable: looks up the wallet coin provider,
 * registers a new EmoneyBalanceObserver on the balance key to carry the answer to the subscriber,
 * then performs a synchronous read.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;

class EmoneyBalanceOnSubscribe implements Observable.OnSubscribe<Integer> {

    final BalanceManager manager;

    EmoneyBalanceOnSubscribe(BalanceManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        loadEmoneyBalance(subscriber);
    }




    public void loadEmoneyBalance(final Subscriber<? super Integer> subscriber) {
        IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.sdp.component.wallet:coin");

        // With no provider nothing is emitted, so the zipped balance request never completes.
        if (iKvDataProvider != null) {
            IKvDataObserver observer = new EmoneyBalanceObserver(this, subscriber, iKvDataProvider);
            // The observer is registered before the read, and only its onChange emits; the int
            // returned synchronously below is merely logged.
            iKvDataProvider.addObserver("emoneybalance", observer);
            Integer value = iKvDataProvider.getInt("emoneybalance");
            Logger.i(BalanceManager.TAG,"同步-代币余额为："+value);
        }
    }



}
