/*
 * Receives Pair results from an Rx stream and redraws the list of the owning SelGroupsMyGroupsView
 * when the result code is 1 or 2. Other codes, completion and errors are ignored.
 */
package com.nd.module_im.group.views;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SelGroupsMyGroupsSubscriber extends Subscriber {
    final SelGroupsMyGroupsView selGroupsMyGroupsView;

    SelGroupsMyGroupsSubscriber(SelGroupsMyGroupsView selGroupsMyGroupsView) {
        this.selGroupsMyGroupsView = selGroupsMyGroupsView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public void onNext(Object o) {
        handleResult((Pair<Integer, String>) o);
    }

    public void handleResult(Pair<Integer, String> pair) {
        // Switching on pair.first unboxes the Integer, so a null code throws NullPointerException.
        switch (pair.first) {
            case 1:
            case 2:
                selGroupsMyGroupsView.adapter.notifyDataSetChanged();
                break;
        }
    }
}
