/*
 * Selects local or remote download service; ServicePrefCache stores it by name.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.imapp.fix.Hack;

public enum ServiceType {
    LOCAL,
    REMOTE;

    ServiceType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
