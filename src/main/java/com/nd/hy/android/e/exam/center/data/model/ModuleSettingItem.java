/*
 * Binds one module's switch from JSON and reduces its integer status to open or closed.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一个模块的配置：类型（share、faq 等）与开关状态（1 为开启）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettingItem implements Serializable {

    public static final int STATUS_OPEN = 1;

    @JsonProperty("type")
    private String type;

    @JsonProperty("status")
    private int status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only status 1 counts as open; 0, a missing key or any other value reads as closed.
     */
    public boolean isStatusOpen() {
        return status == STATUS_OPEN;
    }
}
