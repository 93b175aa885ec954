/*
 * Flat-map step that runs after video transcoding. It takes the transcoder's Boolean result,
 * updates the tile's file names on success, and returns the thumbnail upload followed by the video
 * upload.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class TranscodeUploadFunc implements Func1<Object, Observable<UploadProgress>>
{
    final InvitationVideoTile tile;

    TranscodeUploadFunc(InvitationVideoTile tile){
        this.tile = tile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override public Observable<UploadProgress> call(Object o) {
        // A non-Boolean item throws ClassCastException, and a null throws when unboxed for
        // syncFileInfo.
        return transcodeThenUpload((Boolean) o);
    }

    public Observable<UploadProgress> transcodeThenUpload(Boolean ifSucc) {
        // The names are synced before the upload observables are created; on failure they stay
        // unchanged.
        tile.syncFileInfo(ifSucc);
        return Observable.concat(
                tile.getPreviewUploadObservable(),
                tile.getBaseUploadObservable());
    }
}
