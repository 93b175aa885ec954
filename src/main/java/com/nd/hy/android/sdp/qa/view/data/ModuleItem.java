package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A module (course or other learning target) that questions can be asked under: its id and the
 * name shown in the module selection.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleItem implements Serializable {

    /**
     * The id of the module a question goes under. The name below is only shown in the selection.
     */
    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_name")
    private String targetName;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
