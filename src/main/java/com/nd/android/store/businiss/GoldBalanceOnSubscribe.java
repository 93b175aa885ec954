/*
 * Runs on each subscription to the gold Observable: fetches the payment coin provider, registers a
 * GoldBalanceObserver on the gold channel key, then issues a synchronous read of that key.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.Subscriber;

class GoldBalanceOnSubscribe implements Observable.OnSubscribe<Integer> {

    final BalanceManager manager;

    GoldBalanceOnSubscribe(BalanceManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        loadGoldBalance(subscriber);
    }




    public void loadGoldBalance(final Subscriber<? super Integer> subscriber) {
        IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.sdp.component.payment:coin");

        // A missing provider means no emission at all, which leaves the zip waiting and the
        // balance callback uncalled.
        if (iKvDataProvider != null) {
            IKvDataObserver observer = new GoldBalanceObserver(this, subscriber, iKvDataProvider);
            // Registering before the read keeps the observer in place for the reply; the string
            // read below is only logged, never emitted.
            iKvDataProvider.addObserver("CHANNEL_GOLD", observer);
            String value = iKvDataProvider.getString("CHANNEL_GOLD");
            Logger.i(BalanceManager.TAG,"同步-金币余额为："+value);
        }
    }



}
