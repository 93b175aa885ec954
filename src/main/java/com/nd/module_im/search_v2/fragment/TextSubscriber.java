/*
 * Receives the title emitted by a row's title observable and writes it, as spannable text, into
 * that holder's title view. Completion and errors are ignored, so a failed title leaves the view
 * as it was.
 */
package com.nd.module_im.search_v2.fragment;

import android.widget.TextView;

import rx.Subscriber;

class TextSubscriber extends Subscriber {
    final SearchFragment.SearchResultAdapter adapter;
    final SearchFragment.ResultViewHolder holder;

TextSubscriber(SearchFragment.SearchResultAdapter adapter, SearchFragment.ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        }

@Override
public void onCompleted() {
        }

@Override
public void onError(Throwable e) {
        }

@Override
public void onNext(Object o) {
        // Raw Subscriber, so the value is cast here; an emission that is not a CharSequence throws
        // ClassCastException.
        setTitleText((CharSequence) o);
        }

public void setTitleText(CharSequence o) {
        holder.titleView.setText(o, TextView.BufferType.SPANNABLE);
        }
        }
