/*
 * Maps an SDK CsSession emitted in an Rx stream to the edit widget's CSSession type for the
 * invitation edit screen.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.functions.Func1;

class CsSessionMapper implements Func1 {
    final GroupInvitationEditActivity activity;

    CsSessionMapper(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Untyped Func1 entry point: the cast throws ClassCastException if the stream emits anything
     * but a CsSession.
     */
    @Override
    public Object call(Object obj) {
        CsSession cs = (CsSession) obj;
        return convertSession(cs);
    }

    /**
     * Copies only the expiry, path and session fields into a new object each call.
     */
    public CSSession convertSession(CsSession chatSession) {
        CSSession session = new CSSession();
        session.setExpireAt(chatSession.getExpireAt());
        session.setPath(chatSession.getPath());
        session.setSession(chatSession.getSession());
        return session;
    }
}
