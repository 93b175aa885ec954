/*
 * Subscribes to a video tile's thumbnail download. Progress items are cast and ignored. Completion
 * logs and redraws the thumbnail from its file. An error logs the thumbnail dentry id and shows
 * the default picture.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class VideoThumbDownloadSubscriber extends Subscriber {
    final InvitationVideoTileView view;
    VideoThumbDownloadSubscriber(InvitationVideoTileView view) {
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
    @Override public void onCompleted() {
        Log.e("platter", "video onThumbDownloadCompleted");
        // Draws only if the thumbnail file now exists; otherwise the default picture stays.
        view.bindDeleteClick();
    }
    @Override public void onError(Throwable e) {
        Log.e("platter", "down thumb:" + view.getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
        view.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
    }

    public void onProgress(DownloadProgress progress) {
    }
}
