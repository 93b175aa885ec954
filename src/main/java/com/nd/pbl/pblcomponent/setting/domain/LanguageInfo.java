/*
 * Jackson bean wrapping the list of selectable languages, read from the itemInfo array; unknown
 * keys are ignored.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 可选语言 {"itemInfo":[{"code":"zh-CN","flag":1}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageInfo {
    /**
     * Null when itemInfo is absent.
     */
    @JsonProperty("itemInfo")
    private LanguageItemInfo[] itemInfo;

    public LanguageItemInfo[] getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(LanguageItemInfo[] itemInfo) {
        this.itemInfo = itemInfo;
    }
}
