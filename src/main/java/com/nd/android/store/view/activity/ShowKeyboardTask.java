/*
 * Timer task for the search screen that toggles the soft keyboard through InputMethodManager, with
 * show flags 0 and the hide flag HIDE_NOT_ALWAYS. When it is scheduled on a Timer, it runs on that
 * timer's thread.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final NewStoreSearchActivity activity;

    ShowKeyboardTask(NewStoreSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void run() {
                ((InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
}
