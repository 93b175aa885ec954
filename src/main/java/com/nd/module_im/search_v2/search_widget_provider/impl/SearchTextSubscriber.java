/*
 * Receives a row's asynchronously built title and writes it into the holder's title view.
 * AbstractSearchProvider creates one per bind and unsubscribes it when the row is rebound or
 * recycled.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.widget.TextView;

import com.nd.module_im.search_v2.search_widget_provider.holder.ImageTextViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchTextSubscriber extends Subscriber<CharSequence> {
    final AbstractSearchProvider provider;
    final ImageTextViewHolder holder;

    SearchTextSubscriber(AbstractSearchProvider provider, ImageTextViewHolder holder) {
        this.provider = provider;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are ignored, so a failed title leaves the view showing whatever text it already had.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(CharSequence charSequence) {
        setText( charSequence);
    }

    public void setText(CharSequence charSequence){
        // SPANNABLE keeps any spans in the title as part of the stored text.
        holder.title.setText(charSequence, TextView.BufferType.SPANNABLE);
    }
}
