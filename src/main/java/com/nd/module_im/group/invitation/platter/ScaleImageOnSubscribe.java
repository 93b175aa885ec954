/*
 * Observable source that, on subscription, scales an image tile's original file to the given
 * target path, then emits one progress item and completes. It runs on whatever thread subscribes.
 * InvitationImageTile places it before the base upload.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.module_im.group.invitation.InvitationFileUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class ScaleImageOnSubscribe implements Observable.OnSubscribe<UploadProgress>{
    final InvitationImageTile tile;
    final String filePath;
    ScaleImageOnSubscribe(InvitationImageTile tile, String filePath) {
        this.tile = tile;
        this.filePath = filePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override public void call(Subscriber<? super UploadProgress> subscriber) {
        scaleImage(subscriber);
    }

    /**
     * 转换邀请函图片大小
     * @param subscriber
     */
    public void scaleImage(Subscriber<? super UploadProgress> subscriber){
        UploadProgress uploadProgress = new UploadProgress();
        // The progress value is fixed at -1; no measured progress is reported.
        uploadProgress.setProgress(-1);
        try {
            Utils.scaleImage(this.tile.getContext(), tile.getPath(), filePath);
            // mFolderName is set to the image directory only if the scaled file actually appeared.
            if(new File(filePath).exists()){
                tile.mFolderName = InvitationFileUtils.getImageDirPath(this.tile.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        subscriber.onNext(uploadProgress);
        subscriber.onCompleted();
    }
}
