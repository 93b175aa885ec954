/*
 * Supplies, as an Rx Observable, the file-transfer session that is handed to tile creation.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

public interface InvitationSessionProvider {
    Observable<CSSession> getSessionObservable();
}
