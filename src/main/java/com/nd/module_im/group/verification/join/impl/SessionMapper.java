/*
 * Converts the IM SDK's CsSession into the edit widget's CSSession so the platter's uploads can
 * use it; getUploadSession applies it as a map step.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.functions.Func1;

class SessionMapper implements Func1<CsSession,CSSession> {

    final PhotoJoinPresenter presenter;

    SessionMapper(PhotoJoinPresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CSSession call(CsSession csSession)
    {
        return convert(csSession);
    }

    public CSSession convert(CsSession csSession) {
        // Only the expiry, path and session fields are copied; a null csSession makes getExpireAt
        // throw a NullPointerException.
        CSSession session = new CSSession();
        session.setExpireAt(csSession.getExpireAt());
        session.setPath(csSession.getPath());
        session.setSession(csSession.getSession());
        return session;
    }
}
