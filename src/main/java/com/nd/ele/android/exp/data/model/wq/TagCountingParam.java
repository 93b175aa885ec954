/*
 * Declares a serializable type with no fields, so Jackson maps any JSON object to an empty
 * instance because unknown keys are ignored.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A tag counted by the user question counting query.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagCountingParam implements Serializable {

    public TagCountingParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
