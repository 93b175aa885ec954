/*
 * Turns change events from the shared selection list into calls on the bottom avatar strip. Each
 * event is a Pair whose first value is a kind code and whose second is the group id. Code 1 goes
 * to onGroupAdded and code 2 goes to onGroupRemoved. Other codes, completion and errors do
 * nothing.
 */
package com.nd.module_im.group.widget;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SelGroupsBottomSubscriber extends Subscriber {

    final SelGroupsBottomLayout layout;
    SelGroupsBottomSubscriber(SelGroupsBottomLayout layout){
        this.layout = layout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // The unchecked cast assumes every emitted item is a Pair<Integer,String>; any other item
        // throws ClassCastException here.
        dispatchEvent((Pair<Integer, String>)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void dispatchEvent(Pair<Integer,String> event){
        switch (event.first){
            case 1:
                layout.onGroupAdded(event.second);
                break;
            case 2:
                layout.onGroupRemoved(event.second);
                break;
            default:
                break;
        }
    }
}
