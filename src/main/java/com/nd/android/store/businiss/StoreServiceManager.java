/*
 * Enum singleton that creates one InteractionServiceExt on first request and returns that same
 * instance afterwards.
 */
package com.nd.android.store.businiss;

import com.nd.android.store.businiss.serviceExt.InteractionServiceExt;
import com.nd.sdp.imapp.fix.Hack;

public enum StoreServiceManager {
    INSTANCE;

    private InteractionServiceExt mInteractionServiceExt;

    StoreServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public synchronized InteractionServiceExt getInteractionService() {
        if (mInteractionServiceExt == null) {
            mInteractionServiceExt = new InteractionServiceExt();
        }
        return mInteractionServiceExt;
    }
}
