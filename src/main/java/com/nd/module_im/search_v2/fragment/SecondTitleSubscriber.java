/*
 * Receives title text for the second entry of a section row and writes it to that entry's title
 * view; completion and errors are ignored.
 */
package com.nd.module_im.search_v2.fragment;

import android.widget.TextView;

import rx.Subscriber;

class SecondTitleSubscriber extends Subscriber {

    final SearchSuggestionFragment.ResultAdapter adapter;
    final SearchSuggestionFragment.SectionViewHolder holder;


    SecondTitleSubscriber(SearchSuggestionFragment.ResultAdapter adapter, SearchSuggestionFragment.SectionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNext(Object charSequence) {
        setTitle((CharSequence) charSequence);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * SPANNABLE makes the TextView keep the text as a Spannable, so any spans in the given
     * CharSequence survive.
     */
    public void setTitle(CharSequence sequence) {
        holder.secondItem.getTvTitle().setText(sequence, TextView.BufferType.SPANNABLE);
    }
}
