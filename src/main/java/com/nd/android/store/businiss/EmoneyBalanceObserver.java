/*
 * One-shot listener for the e-money balance key: when the provider reports a value, it parses it
 * as an integer, emits it to the waiting Rx subscriber and then unregisters itself.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

class EmoneyBalanceObserver implements IKvDataObserver {

    final EmoneyBalanceOnSubscribe parent;

    final Subscriber subscriber;

    final IKvDataProvider provider;

    EmoneyBalanceObserver(EmoneyBalanceOnSubscribe parent, Subscriber<? super Integer> subscriber, IKvDataProvider iKvDataProvider) {
        this.parent = parent;
        this.subscriber = subscriber;

        this.provider=iKvDataProvider;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param key      请求的key
     * @param value    返回的value
     */
    @Override
    public void onChange(KvDataProviderBase provider, String key, String value) {
        Logger.i(BalanceManager.TAG,"代币余额为："+value);
        // A value that is not a plain integer, such as "12.5", or a null value makes
        // Integer.valueOf throw NumberFormatException, and 0 is emitted instead so the zip still
        // gets a value.
        try {
            subscriber.onNext(Integer.valueOf(value));
        }catch (NumberFormatException e){
            subscriber.onNext(0);
            e.printStackTrace();
        }

        // Removing itself after the first change means each subscription gets at most one value;
        // later changes are not delivered.
        this.provider.removeObserver(this);

    }
}
