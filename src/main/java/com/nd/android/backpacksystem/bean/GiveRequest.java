/*
 * An item log that also carries an award string, which Jackson reads and writes under the JSON
 * property "award"; it starts as an empty string rather than null and is serializable for passing
 * between components.
 */
package com.nd.android.backpacksystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class GiveRequest extends ItemLog implements Serializable {

    @JsonProperty("award")
    private String award = "";

    public GiveRequest(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

}
