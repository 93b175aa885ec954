package com.nd.android.sdp.common.photopicker;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
* Touch listener that does nothing and lets every touch pass on
*/
class NoopTouchListener implements View.OnTouchListener{

    final PhotoPickerActivity activity;

    NoopTouchListener(PhotoPickerActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // noop
        return false;
    }
}
