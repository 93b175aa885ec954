/*
 * Request body that wraps one ReachStandardCondition under the std_condition key. Unknown keys are
 * ignored on read, and the condition stays null until a caller assigns it.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.ReachStandardCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardDemandRequest implements Serializable {

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("std_condition")
    public ReachStandardCondition reachStandardCondition;

    public ReachStandardDemandRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
