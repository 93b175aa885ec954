/*
 * Source of the upload session that VerificationImageTile returns for its uploads.
 */
package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

public interface UploadSessionProvider {
    Observable<CSSession> getUploadSession();
}
