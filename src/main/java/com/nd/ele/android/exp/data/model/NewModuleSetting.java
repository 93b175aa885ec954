package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A module switch of a periodic exam result: type and whether it is open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewModuleSetting implements Serializable {
    @JsonProperty("type")
    private int type;
    @JsonProperty("status")
    private boolean statusOpen;

    public NewModuleSetting() {
        // The condition is always false; the block only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public boolean isStatusOpen() {
        return statusOpen;
    }

}
