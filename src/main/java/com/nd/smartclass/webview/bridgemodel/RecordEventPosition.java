/*
 * Screen position as two strings, read from the JSON keys left and top into fields named xAxis and
 * yAxis; extra keys are ignored.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordEventPosition implements Serializable {

    private static final long serialVersionUID = 1545L;

    @JsonProperty("left")
    public String xAxis;

    @JsonProperty("top")
    public String yAxis;

    public RecordEventPosition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
