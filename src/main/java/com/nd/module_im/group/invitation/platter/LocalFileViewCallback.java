/*
 * Photo viewer callback for previewing an image tile's local file. Whatever URL is asked about, it
 * returns the given thumbnail ImageView as the preview view.
 */
package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

class LocalFileViewCallback implements Callback
{
    final InvitationImageTile tile;

    final ImageView view;

    LocalFileViewCallback(InvitationImageTile tile, ImageView view) {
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
