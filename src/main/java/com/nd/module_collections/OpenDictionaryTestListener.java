/*
 * Starts DictionarySupportTestActivity from the owning MainActivity whenever the attached view is
 * clicked.
 */
package com.nd.module_collections;

import android.content.Intent;
import android.view.View;

import com.nd.module_collections.ui.activity.test.DictionarySupportTestActivity;
import com.nd.sdp.imapp.fix.Hack;

class OpenDictionaryTestListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenDictionaryTestListener(MainActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        // setClass with the activity as package context makes the intent explicit, so no intent
        // filter is involved in resolving it.
        intent.setClass(activity, DictionarySupportTestActivity.class);
        activity.startActivity(intent);
    }
}
