/*
 * An event object that carries a type string; UPDATE_SUCCESS and UPDATE_FAILED are its named
 * values.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class OfflineStatusEvent {
    public static final String UPDATE_SUCCESS = "update_success";
    public static final String UPDATE_FAILED = "update_failed";

    public String type;

    public OfflineStatusEvent(String type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
