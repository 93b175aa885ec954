/*
 * Plain key/value pair of strings with public, mutable fields and no checks.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

public class StringPair {
    public String key;
    public String value;

    public StringPair() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
