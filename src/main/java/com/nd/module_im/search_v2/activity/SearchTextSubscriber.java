/*
 * Receives the title that a SearchItem builds asynchronously and writes it into the title view of
 * the row it was bound to.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchTextSubscriber extends Subscriber {

    final SelectContactActivity.ContactAdapter adapter;

    final SelectContactActivity.ContactViewHolder holder;

    SearchTextSubscriber(SelectContactActivity.ContactAdapter adapter,
                        SelectContactActivity.ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors and completion are ignored, so a failed title build leaves whatever text the view
     * already shows.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Each emitted value is cast to CharSequence, so a non-text emission throws
        // ClassCastException here.
        setSearchText((CharSequence) o);
    }

    public void setSearchText(CharSequence title) {
        // The SPANNABLE buffer type keeps any spans carried by the built title.
        holder.titleView.setText(title, TextView.BufferType.SPANNABLE);
    }
}
