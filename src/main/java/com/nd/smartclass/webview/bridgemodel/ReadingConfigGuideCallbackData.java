/*
 * Single boolean under the JSON key show, false unless the JSON sets it.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ReadingConfigGuideCallbackData {

    @JsonProperty("show")
    public boolean show;

    public ReadingConfigGuideCallbackData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
