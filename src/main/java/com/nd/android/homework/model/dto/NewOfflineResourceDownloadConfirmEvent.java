/*
 * An event object that carries a type string; CANCEL and CONFIRM are the named values.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class NewOfflineResourceDownloadConfirmEvent {
    public static final String CANCEL = "cancel";
    public static final String CONFIRM = "confirm";

    public String type;

    /**
     * Accepts any string; nothing limits type to CANCEL or CONFIRM.
     */
    public NewOfflineResourceDownloadConfirmEvent(String type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
