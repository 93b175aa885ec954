/*
 * Process-wide holder that stores the application context and triggers class registration when
 * init is called.
 */
package com.nd.module_im.psp;

import android.content.Context;

import com.nd.module_im.psp.registry.ClassRegistry;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Single enum constant, so there is exactly one manager per process.
 */
public enum PspManager {
    instance;

    /**
     * Null until init runs; it is set but never read within this enum.
     */
    private Context context = null;

    PspManager() {
        // Boolean.FALSE unboxes to false, so this print never runs; it only keeps a reference to
        // Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rejects a null context before registering classes, so registration never runs without a
     * context.
     */
    public void init(Context context) {
        this.context = ParamUtils.checkNotNull(context, "Context can not be null");
        // Runs only after the context check passes, so a null context throws before any
        // registration.
        ClassRegistry.getInstance().register();
    }

}
