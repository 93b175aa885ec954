/*
 * Integer width and height of a view region, bound from JSON keys of the same names; missing keys
 * leave 0 and unknown keys are ignored.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordEventSize implements Serializable {

    private static final long serialVersionUID = 1545420L;

    @JsonProperty
    public int width;

    @JsonProperty
    public int height;

    public RecordEventSize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
