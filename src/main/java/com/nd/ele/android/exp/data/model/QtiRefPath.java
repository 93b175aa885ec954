/*
 * Wraps a single string that Jackson maps to and from the JSON key ref_path; the no-argument
 * constructor and the setter let Jackson build and fill instances.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QtiRefPath {
    @JsonProperty("ref_path")
    private String  refPath;

    public QtiRefPath() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRefPath() {
        return refPath;
    }

    public void setRefPath(String refPath) {
        this.refPath = refPath;
    }
}
