/*
 * Keeps the switch in step with no-disturb changes reported by the manager, ignoring null ids and
 * ids of other conversations.
 */
package com.nd.module_im.im.widget.friendDetail;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;

class NoDisturbStatusObserver implements INoDisturbObserver {
    final SwitchCompatNoDisturb switchCompat;

    NoDisturbStatusObserver(SwitchCompatNoDisturb switchCompat) {
        this.switchCompat = switchCompat;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNoDisturbStatusChanged(String conversationId, boolean noDisturb) {
        // equals is called on the incoming id, so a null stored id never matches and the change is
        // ignored.
        if (conversationId == null || !conversationId.equals(switchCompat.conversationId)) {
            return;
        }
        switchCompat.setChecked(noDisturb);
    }
}
