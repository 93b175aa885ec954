/*
 * Click handler that ends the BackpackActivity it was built with, calling finish on it each time
 * the view it is attached to is clicked.
 */
package com.nd.android.backpacksystem.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BackpackCloseListener implements View.OnClickListener {
    final BackpackActivity activity;

    BackpackCloseListener(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
