/*
 * Receives the title built by a recent contact's SearchItem and puts it into that row's holder.
 */
package com.nd.module_im.group.activity;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Writes the produced title into the holder as a spannable so highlighting spans survive;
 * completion and errors are ignored, leaving the old title on failure.
 */
class SelectMemberActivityRecentContactSelectableAdapterTitleSubscriber extends Subscriber<CharSequence> {

    /**
     * The holder is fixed when the subscriber is made at bind time.
     */
    SelectMemberActivityRecentContactSelectableAdapterTitleSubscriber(SelectMemberActivity.RecentContactSelectableAdapter adapter, SelectMemberActivity.RecentContactSelectableHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(CharSequence charSequence) {
        // Each value replaces the text, so if the source emits more than once the last value
        // stays.
        holder.tvMainTitle.setText(charSequence, TextView.BufferType.SPANNABLE);
    }



    final SelectMemberActivity.RecentContactSelectableHolder holder;

    final SelectMemberActivity.RecentContactSelectableAdapter adapter;

}
