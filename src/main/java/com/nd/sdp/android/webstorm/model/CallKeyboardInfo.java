/*
 * Carries one keyboard type, read from the JSON key type; unknown JSON keys are ignored, so extra
 * fields do not fail parsing.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 键盘信息打包
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallKeyboardInfo implements Serializable {

    private static final long serialVersionUID = 13548875421L;

    @JsonProperty(value = "type")
    public int keyboardType;

}
