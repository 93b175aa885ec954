/*
 * Holds one value together with a CompositeSubscription; release clears the value and unsubscribes
 * everything.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

public class ValueHolder<T>{
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private T value;

    public ValueHolder(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setValue(T value){
        this.value = value;
    }

    public T getValue(){
        return value;
    }

    /**
     * In RxJava, a composite that has been unsubscribed at once unsubscribes anything added later.
     */
    public void release(){
        value = null;
        subscriptions.unsubscribe();
    }
}
