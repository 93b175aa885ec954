/*
 * Writes each value emitted by an observable into the title view of one contact row, held through
 * the given holder. Values are set as spannable text, and completion and errors are ignored.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchResultSubscriber extends Subscriber {

    final MultiSelectContactActivity.ContactAdapter owner;

    final MultiSelectContactActivity.ContactViewHolder holder;

    SearchResultSubscriber(MultiSelectContactActivity.ContactAdapter owner, MultiSelectContactActivity.ContactViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object query) {
        // Each emission replaces the title; the cast expects a CharSequence.
        showResult((CharSequence) query);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
    }

    public void showResult(CharSequence name) {
        // The SPANNABLE buffer type keeps any spans the sequence carries and lets them be changed
        // after the text is set.
        holder.titleView.setText(name, TextView.BufferType.SPANNABLE);
    }
}
