/*
 * Click handler that starts InvalidActivity from the BackpackActivity it holds, opening a new
 * instance on every click.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class InvalidActivityLauncher implements View.OnClickListener {
    final BackpackActivity activity;
    InvalidActivityLauncher(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InvalidActivity.class));
    }
}
