/*
 * Passes a compound button's new checked state straight to the info screen's setTopTime on every
 * toggle.
 */
package com.nd.module_im.psp.ui.activity;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class PspInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PspInfoActivity activity;

    PspInfoCheckedListener(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.activity.setTopTime(checked);
    }
}
