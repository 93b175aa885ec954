/*
 * Declares a package-private, final class with no fields, whose constructor has no effect at run
 * time.
 */
package com.nd.module_emotion.smiley.sdk.manager.services;

import com.nd.sdp.imapp.fix.Hack;

/*package*/ final class ServicesHolder {
    ServicesHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
