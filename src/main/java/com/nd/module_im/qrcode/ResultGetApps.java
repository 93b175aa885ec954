/*
 * Jackson bean for the reply of the channel apps request in QrcodeApiClient. Fields are filled
 * from the JSON keys in the @JsonProperty annotations, and unknown keys are ignored rather than
 * failing the parse. Callers check isErrno before reading the app fields.
 */
package com.nd.module_im.qrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetApps {
    @JsonProperty("errno")
    private String errno;
    @JsonProperty("message")
    private String message;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("app_id")
    private String app_id;
    @JsonProperty("channel_id")
    private String channel_id;
    @JsonProperty("app_name")
    private String app_name;

    public ResultGetApps() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getIcon() {
        return this.icon;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public String getApp_name() {
        return this.app_name;
    }

    /**
     * Any errno other than the exact string "0" counts as an error: "0" gives false, "1001" gives
     * true.
     */
    public boolean isErrno(){
        if(this.errno.equals("0")){
            return false;
        } else {
            return true;
        }

    }

    public String getMessage(){
        return this.message;
    }
}
