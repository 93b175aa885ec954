/*
 * Receives name text from an Rx stream and shows it in the name field of the owning
 * SelGroupsItemView. Completion and errors are ignored.
 */
package com.nd.module_im.group.views;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SelGroupsItemSubscriber extends Subscriber {
    final SelGroupsItemView selGroupsItemView;

    SelGroupsItemSubscriber(SelGroupsItemView selGroupsItemView) {
        this.selGroupsItemView = selGroupsItemView;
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
    public void onNext(Object o) {
        // Each emitted item must be a CharSequence, or this cast throws ClassCastException.
        showText((CharSequence) o);
    }

    public void showText(CharSequence charSequence) {
        selGroupsItemView.nameView.setText(charSequence);
    }
}
