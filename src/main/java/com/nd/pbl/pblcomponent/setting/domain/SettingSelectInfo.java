/*
 * Holds the choices offered for one setting, parsed from JSON as text and value pairs, with
 * unknown keys skipped.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 设置项的可选值 {"items":[{"text":"","value":""}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingSelectInfo {
    /**
     * Null when "items" is missing.
     */
    @JsonProperty("items")
    private Item[] items;

    public Item[] getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("text")
        private String text;
        @JsonProperty("value")
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
