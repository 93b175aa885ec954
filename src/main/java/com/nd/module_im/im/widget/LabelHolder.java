package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Marks an "@name" mention in a text with the uid of the mentioned user (a span without
 * drawing of its own).
 */
public class LabelHolder {

    /** the uid of the mentioned user ("all" for everyone) */
    public final String value;

    public LabelHolder(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
