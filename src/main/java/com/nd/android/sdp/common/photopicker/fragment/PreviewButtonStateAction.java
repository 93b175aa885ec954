/*
 * No-argument Rx action that only asks the fragment to recompute the preview button state, so that
 * call can be attached to a completion or another hook that takes no arguments.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class PreviewButtonStateAction implements Action0 {
    final PhotoPickerFragment fragment;

    PreviewButtonStateAction(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        fragment.setPreviewBtnState();
    }
}
