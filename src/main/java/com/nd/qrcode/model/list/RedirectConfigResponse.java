/*
 * Jackson model for the redirect lookup response body. Its items array becomes the list of
 * RedirectConfig entries, and getItems returns null when the body has no items field.
 */
package com.nd.qrcode.model.list;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.qrcode.model.RedirectConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedirectConfigResponse {
    @JsonProperty("items")
    private ArrayList<RedirectConfig> items;

    public RedirectConfigResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<RedirectConfig> getItems() {
        return items;
    }
}
