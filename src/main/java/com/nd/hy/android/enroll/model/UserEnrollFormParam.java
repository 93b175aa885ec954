/*
 * Jackson body that holds only settings, an object of answers whose values go out as whatever
 * types were put in the map; unknown keys are ignored when it is read.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * Body of the form update: the answers keyed by form item code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollFormParam implements Serializable {

    @JsonProperty("settings")
    private Map<String,Object> settings;

    public UserEnrollFormParam() {
    }

    public Map<String,Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String,Object> settings) {
        this.settings = settings;
    }

}
