/*
 * Jackson-bound entry of a channel list that pairs a channel name with its description, from the
 * JSON keys channel_name and desc.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PayChannelItem {

    @JsonProperty("channel_name")
    private String channel_name;

    @JsonProperty("desc")
    private String desc;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public PayChannelItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

}
