/*
 * Holds the list of personal setting items read from JSON with Jackson. Each Item carries one
 * setting's code, label, current value, display text, value type and link. Keys not declared here
 * are skipped rather than failing the parse.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 个人设置项列表 {"items":[{"code":"","name":"","value":"","value_type":"","link":""}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingInfo {
    /**
     * Null when the "items" key is absent; an empty JSON array gives a zero-length array.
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
    public static class Item implements java.io.Serializable {
        @JsonProperty("code")
        private String code;
        @JsonProperty("name")
        private String name;
        @JsonProperty("value")
        private String value;
        /**
         * Key names are matched exactly, so "valueText" and "valueType" must arrive in this
         * camelCase form to be filled.
         */
        @JsonProperty("valueText")
        private String valueText;
        @JsonProperty("valueType")
        private String valueType;
        @JsonProperty("link")
        private String link;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueText() {
            return valueText;
        }

        public void setValueText(String valueText) {
            this.valueText = valueText;
        }

        public String getValueType() {
            return valueType;
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemText extends Item {
    }
}
