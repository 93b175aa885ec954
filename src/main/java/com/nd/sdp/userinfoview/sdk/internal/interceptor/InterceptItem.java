/*
 * Holds one stopped component as a Jackson-mapped bean: the component id, the language it failed
 * for, and the time of its last failure. These are read and written under the JSON names
 * component, language and last_fail_time, and unknown properties are ignored when reading.
 */
package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A component whose requests are stopped, for one language, since its last failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterceptItem {

    @JsonProperty("component")
    private String component;
    @JsonProperty("language")
    private String language;
    /**
     * Stays 0 when the JSON has no last_fail_time, because the field is a primitive long.
     */
    @JsonProperty("last_fail_time")
    private long lastFailTime;

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getLastFailTime() {
        return lastFailTime;
    }

    public void setLastFailTime(long lastFailTime) {
        this.lastFailTime = lastFailTime;
    }
}
