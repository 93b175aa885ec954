/*
 * Collects an e-money balance and a gold balance and hands both to one callback together, by
 * zipping two Observables that each look up their value from a key-value provider when subscribed.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class BalanceManager {
    public static final String TAG=BalanceManager.class.getName();

    public interface BalanceCallBack{
        void onGetbalance(int emoneyBalance,int goldBalance);

    }

    private static BalanceManager ourInstance = new BalanceManager();

    public static BalanceManager getInstance() {
        return ourInstance;
    }

    private BalanceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * The callback runs only after both sources have emitted; if either provider lookup returns
     * null, that side emits nothing and the callback is never called.
     */
    public void getBalanceInfo(BalanceCallBack callBack){
        Observable.zip(getEmoneyObservable(),getGoldObservable(),new BalanceZipFunc(this,callBack)).subscribe();
    }

    private Observable<Integer> getEmoneyObservable() {
        return Observable.create(new EmoneyBalanceOnSubscribe(this));
    }

    private Observable<Integer> getGoldObservable() {
        return Observable.create(new GoldBalanceOnSubscribe(this));
    }





}
