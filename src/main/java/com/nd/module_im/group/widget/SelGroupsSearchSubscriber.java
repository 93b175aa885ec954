/*
 * Refreshes the search result list whenever the shared selection list reports a change, so the
 * rows are bound again against the current selection. Kind codes 1 and 2 both trigger a full
 * notifyDataSetChanged. Other codes, completion and errors do nothing.
 */
package com.nd.module_im.group.widget;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SelGroupsSearchSubscriber extends Subscriber {
    final SelGroupsSearchLayout layout;

    SelGroupsSearchSubscriber(SelGroupsSearchLayout layout) {
        this.layout = layout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // This is the same unchecked cast as in the bottom subscriber: every item must be a
        // Pair<Integer,String>.
        dispatchEvent((Pair<Integer, String>)o);
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {}

    public void dispatchEvent(Pair<Integer, String> event){
        switch (event.first){
            case 1:
            case 2:
                layout.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
