/*
 * Holds one wallet currency setting read from JSON: code, name, unit and prefix.
 */
package com.nd.android.store.view.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 钱包币种配置：编码、名称、单位和前缀
 */
public class WallCurrencyConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Jackson fills the fields through these annotations, using the empty constructor, since the
     * class has no setters.
     */
    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    @JsonProperty("unit")
    private String unit;

    @JsonProperty("prefix")
    private String prefix;

    public WallCurrencyConfig() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrefix() {
        return prefix;
    }
}
