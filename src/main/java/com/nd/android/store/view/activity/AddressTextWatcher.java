package com.nd.android.store.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether the address can be saved after each edit of one of its fields; edits made
 * before the menu exists (filling in a saved address) are skipped.
 */
class AddressTextWatcher implements TextWatcher {

    final DeliverAddressActivity activity;

    AddressTextWatcher(DeliverAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Also fires for text set in code, so filling in a saved address passes through here. The
     * guard drops those calls.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (activity.mFinishMenuItem != null) {
            activity.updateFinishButton();
        }
    }
}
