/*
 * Carries a type telling listeners to start or hide progress, using the two constants below.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class ZipProgressEvent {
    public String type;

    public static final String START_PROGRESS = "start_progress";

    public static final String HIDE_PROGRESS = "hide_progress";

    /**
     * Any string is stored unchecked.
     */
    public ZipProgressEvent(String type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
