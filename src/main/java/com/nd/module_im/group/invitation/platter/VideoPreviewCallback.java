/*
 * Photo viewer callback for a video tile's preview. It returns the given thumbnail ImageView
 * whatever URL is requested.
 */
package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

class VideoPreviewCallback implements Callback {
    final InvitationVideoTile tile;
    final ImageView view;
    VideoPreviewCallback(InvitationVideoTile tile, ImageView view){
        this.tile = tile;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * The url argument is ignored.
     */
    @Override public ImageView getPreviewView(String url) {
        return this.view;
    }
}
