/*
 * Request body with one string that Jackson writes under the JSON key custom_data.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PrepareExamBody {

    @JsonProperty("custom_data")
    private String customData;

    public PrepareExamBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lets callers set the payload in one step; the no-argument constructor above is the one
     * Jackson uses.
     */
    public PrepareExamBody(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
