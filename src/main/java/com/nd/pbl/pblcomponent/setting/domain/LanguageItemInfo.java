/*
 * Jackson bean for one language: its code, an integer flag and a display name, with unknown keys
 * ignored.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一种语言
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageItemInfo {
    @JsonProperty("code")
    private String code;
    @JsonProperty("flag")
    private int flag;
    /**
     * May be absent; SelectLanguageAdapter then shows the code in its place.
     */
    @JsonProperty("name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
