/*
 * Holds access_token, mac and nonce as public string fields; they carry no annotations, so Jackson
 * maps them by their own names.
 */
package com.nd.android.appbox.model;

import com.nd.sdp.imapp.fix.Hack;

public class MACContent extends AppBaseType {

    private static final long serialVersionUID = 1L;
    
    public String access_token;

    public String mac;

    public String nonce;

    public MACContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
