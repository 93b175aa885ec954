/*
 * Holds three shared string constants used as keys for a note's id, its content and its other
 * data.
 */
package com.nd.ele.android.exp.main.common.keys;

import com.nd.sdp.imapp.fix.Hack;

public class ExpBundleKey {
    public static final String NOTE_ID = "id";
    public static final String NOTE_CONTENT = "content";
    public static final String NOTE_OTHER_DATA = "other_data";

    public ExpBundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
