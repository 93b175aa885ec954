/*
 * Checked exception ClientResourceAdapter throws when the reflected request is unavailable;
 * UcRestClient then uses its fallback client.
 */
package com.nd.sdp.android.uc.client.rest;

import com.nd.sdp.imapp.fix.Hack;

class UnSupportException extends Exception {

    public UnSupportException() {
        super("can not build Request by ClientResource");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
