/*
 * Turns SearchView text changes into emissions to an Rx subscriber. SearchTypesQueryObservable
 * creates it when something subscribes, and it reaches the activity through that owner. Each
 * change first adjusts the activity's close button, then emits the new text.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchTypesQueryChangeListener implements SearchView.OnQueryTextListener {

    final SearchTypesQueryObservable owner;

    final Subscriber subscriber;

    SearchTypesQueryChangeListener(SearchTypesQueryObservable owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A width of 0 keeps the close button collapsed. On the first change seen with that width,
        // the width is set to wrap-content and a layout is requested, because editing the params
        // in place does not re-layout by itself.
        if (owner.activity.closeButton.getLayoutParams().width == 0) {
            owner.activity.closeButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            owner.activity.searchView.requestLayout();
        }
        // Empty text hides the button with GONE; any other text shows it.
        if (TextUtils.isEmpty(newText)) {
            owner.activity.closeButton.setVisibility(View.GONE);
        }
        else {
            owner.activity.closeButton.setVisibility(View.VISIBLE);
        }
        // The subscriber receives every change, empty text included; this listener never calls
        // onCompleted.
        subscriber.onNext(newText);
        return false;
    }
}
