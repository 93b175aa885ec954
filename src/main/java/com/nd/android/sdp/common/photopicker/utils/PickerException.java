/*
 * Checked exception that carries only a detail message.
 */
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.sdp.imapp.fix.Hack;

public class PickerException extends Exception {

    public PickerException(String detailMessage) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
