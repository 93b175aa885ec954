/*
 * Rx callback that casts the received object to CharSequence and sets it as the given TextView's
 * text, on whatever thread it is invoked.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.widget.TextView;

import rx.functions.Action1;

class TextViewAction implements Action1 {
    final ColElement element;
    final TextView view;

    TextViewAction(ColElement element, TextView view) {
        this.element = element;
        this.view = view;
    }

    @Override
    public void call(Object o) {
        setText((CharSequence) o);
    }

    public void setText(CharSequence charSequence) {
        view.setText(charSequence);
    }
}
