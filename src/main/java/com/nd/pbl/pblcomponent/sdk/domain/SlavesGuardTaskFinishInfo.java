/*
 * Jackson bean carrying a single finished flag for a guard task.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 守护任务是否已完成 {"finish":true}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesGuardTaskFinishInfo {
    /**
     * Boxed Boolean, so a missing key gives null rather than false; unboxing it directly would
     * throw a NullPointerException.
     */
    @JsonProperty("finish")
    private Boolean finish;

    public Boolean getFinish() {
        return finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }
}
