/*
 * Holds the custom id and custom type that a host module passes to the question-and-answer pages,
 * read from the JSON keys custom_id and custom_type. Unknown keys are ignored, and being
 * Serializable lets it be put into a Bundle.
 */
package com.nd.hy.android.sdp.qa.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The settings a host module gives the question-and-answer pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IConfig implements Serializable {
    /**
     * Both fields stay null when the JSON leaves the key out.
     */
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

}
