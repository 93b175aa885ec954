/*
 * Maps two strings from JSON, component and label, describing where an item came from; both stay
 * null when absent, and nothing here checks their values.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Where a wrong question came from: the component (course, homework) and its label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Source implements Serializable {
    /**
     * Compared as a raw string; no list of allowed components is kept here.
     */
    @JsonProperty("component")
    private String component;
    @JsonProperty("label")
    private String label;

    public Source() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponent() {
        return component;
    }

    public String getLabel() {
        return label;
    }

}
