/*
 * Lists four password kinds: NUMBER, TEXT, TEXTVISIBLE and TEXTWEB.
 */
package com.nd.sdp.android.password.widget;

import com.nd.sdp.imapp.fix.Hack;

enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;

    PasswordType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
