/*
 * Names the HTTP verb that SimpleObservable maps to the matching SimpleDao call.
 */
package com.nd.android.im.chatroom_sdk.dao.simpleDao;

import com.nd.sdp.imapp.fix.Hack;

public enum RequestMethod {
    GET,PUT,DELETE,POST,PATCH;

    RequestMethod() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
