/*
 * Photo viewer callback used when previewing an uploaded image tile. It returns the given
 * thumbnail ImageView for any URL.
 */
package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

class ThumbViewCallback implements Callback
{
    final InvitationImageTile tile;
    final ImageView view;
    ThumbViewCallback(InvitationImageTile tile, ImageView view) {
        this.tile = tile;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * The url is ignored, so every item maps to the same thumbnail view.
     */
    @Override public ImageView getPreviewView(String url) {
        return this.view;
    }
}
