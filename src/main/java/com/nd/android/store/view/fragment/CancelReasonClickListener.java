/*
 * Opens the cancel-reason screen when the bound view is clicked.
 */
package com.nd.android.store.view.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.android.store.view.activity.OrderCancelReasonActivity;
import com.nd.sdp.imapp.fix.Hack;

class CancelReasonClickListener implements View.OnClickListener {
    final RefundFragment fragment;

    CancelReasonClickListener(RefundFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), OrderCancelReasonActivity.class);
        // Started through the fragment rather than its activity, so the result with request code 1
        // comes back to the fragment's onActivityResult.
        this.fragment.startActivityForResult(intent, 1);
    }
}
