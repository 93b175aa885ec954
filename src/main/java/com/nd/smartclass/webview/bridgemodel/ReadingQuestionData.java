/*
 * One resource entry of a question: its position, URL, kind and id, each bound by Jackson from the
 * JSON key of the same name.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ReadingQuestionData {

    @JsonProperty("index")
    public int index;

    @JsonProperty("resourceUrl")
    public String resourceUrl;

    @JsonProperty("type")
    public String type; // "audio"

    @JsonProperty("resourceId")
    public String resourceId;

    public ReadingQuestionData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
