/*
 * Subscribes to an image tile's thumbnail download. Progress items are cast to DownloadProgress
 * and ignored. On completion the thumbnail is redrawn from the downloaded file. On error it logs
 * the thumbnail's dentry id and shows the default thumbnail picture.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ImageThumbDownloadSubscriber extends Subscriber
{
    final InvitationImageTileView view;
    ImageThumbDownloadSubscriber(InvitationImageTileView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object data) {
        // Throws ClassCastException if the stream emits anything other than DownloadProgress.
        onProgress((DownloadProgress)data);
    }

    @Override
    public void onCompleted() {
        // Draws the thumbnail only if its file now exists on disk; otherwise the default picture
        // set by initData stays in place.
        view.bindDeleteClick();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("platter", "down image thumb:" + view.getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
        view.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
    }

    public void onProgress(DownloadProgress progress) {}
}
