/*
 * Permission flags parsed from server JSON; it only reads the phone-call permission.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 权限
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {

    private boolean mPhonePrivilege;

    public Privilege() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Jackson calls this for PHONE_CALL: 1 gives true, any other number such as 0 or 2 gives
     * false. If the key is absent, the flag stays false.
     */
    @JsonProperty("PHONE_CALL")
    public void setPhonePrivilege(int mPhonePrivilege) {
        this.mPhonePrivilege = mPhonePrivilege == 1;
    }

    public boolean isPhonePrivilege() {
        return mPhonePrivilege;
    }
}
