/*
 * Reads a JSON state value into exitState and ignores any other key.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExitCallbackModel implements Serializable {
    private static final long serialVersionUID = 45121452l;
    /**
     * Left at 0 when state is absent, so 0 cannot tell a missing key from a sent 0.
     */
    @JsonProperty("state")
    public int exitState;

    public UserExitCallbackModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
