/*
 * Platform launch settings of an app entry: packet name, product code and packet parameter, held
 * as public strings bound to snake_case JSON keys.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fixes the order of the three keys when this object is written to JSON.
 */
@JsonPropertyOrder ({"packet_name", "product_code", "packet_param" })
public class PlatformCfg extends AppBaseType {

    private static final long serialVersionUID = 1L;
    
    @JsonProperty("packet_name")
    public String packetName;
    
    @JsonProperty("product_code")
    public String productCode;
    
    @JsonProperty("packet_param")
    public String packetParam;

    public PlatformCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
