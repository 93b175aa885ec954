/*
 * Holds a three-value LoadState enum (NORMAL, LOADING, NO_MORE) and no other members.
 */
package com.nd.android.im.chatroom_ui.state;

import com.nd.sdp.imapp.fix.Hack;

public final class LoadStateHolder {
    public enum LoadState {
        NORMAL,
        LOADING,
        NO_MORE;

        LoadState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
