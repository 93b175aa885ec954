/*
 * Process-wide holder that builds the root component once, when the enum class initializes, and
 * hands that same component to every caller.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.sdp.imapp.fix.Hack;

public enum ComponentHolder {
    INSTANCE;

    private final NetDiskComponent component;

    {
        component = DaggerUiComponent.builder().build();
    }

    ComponentHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetDiskComponent getComponent() {
        return component;
    }
}
