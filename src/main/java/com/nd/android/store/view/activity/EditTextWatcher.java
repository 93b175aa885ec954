/*
 * Forwards each finished text change in a cancel-order field to an
 * OrderCancelActivity.EditListener; the before and during callbacks do nothing.
 */
package com.nd.android.store.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the listener after each edit of a field of the cancel-order screen.
 */
class EditTextWatcher implements TextWatcher {

    final OrderCancelActivity activity;
    final OrderCancelActivity.EditListener listener;

    EditTextWatcher(OrderCancelActivity activity, OrderCancelActivity.EditListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener makes the watcher do nothing.
        if (listener != null) {
            listener.afterTextChanged();
        }
    }
}
