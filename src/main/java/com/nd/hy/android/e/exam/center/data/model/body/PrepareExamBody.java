/*
 * Request body for preparing an exam session, serialized by Jackson as a JSON object whose only
 * key is custom_data.
 */
package com.nd.hy.android.e.exam.center.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PrepareExamBody {
    @JsonProperty(value = "custom_data")
    private String customData;

    /**
     * Leaves customData null until set.
     */
    public PrepareExamBody() {
    }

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
