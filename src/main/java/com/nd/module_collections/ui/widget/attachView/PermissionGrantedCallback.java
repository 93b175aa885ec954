/*
 * Continues an AttachAudioView tap once permission is granted, by running the view's stop, play or
 * download logic in onAttachItemClick.
 */
package com.nd.module_collections.ui.widget.attachView;

import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

class PermissionGrantedCallback implements PermissionUtils.PermissionCallback {
    final AttachAudioView audioView;

    PermissionGrantedCallback(AttachAudioView audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPermissionGranted() {
        audioView.onAttachItemClick();
    }
}
