/*
 * Timer action that dismisses a FavoriteTipsPop once the tips delay has elapsed.
 */
package com.nd.module_collections.ui.utils;

import android.app.Activity;

import com.nd.module_collections.ui.widget.FavoriteTipsPop;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class TipsDismissAction implements Action1<Long> {

    final FavoriteTipsPop pop;

    final Activity activity;

    TipsDismissAction(FavoriteTipsPop pop, Activity activity) {
        this.pop = pop;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        onTimerTick(aLong);
    }

    public void onTimerTick(Long aLong) {
        // Skips dismissal if the popup was already closed or the activity is finishing. The tick
        // value is ignored, and the actual dismiss is posted to the UI thread.
        if (pop != null && pop.isShowing() && !activity.isFinishing()) {
            activity.runOnUiThread(new TipsDismissRunnable(this));
        }
    }
}
