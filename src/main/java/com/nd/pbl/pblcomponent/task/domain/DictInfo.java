/*
 * Jackson binding for the dictionary reply: items maps to an array of Dict entries, each with
 * item_code, name and icon strings, and unknown keys are skipped at both levels.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 字典（任务周期） {"items":[{"item_code":"day","name":"每日","icon":""}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DictInfo {
    /**
     * Null when the items key is missing, and an empty array when the reply sends [].
     */
    @JsonProperty("items")
    private Dict[] items;

    public Dict[] getItems() {
        return items;
    }

    public void setItems(Dict[] items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dict {
        @JsonProperty("item_code")
        private String item_code;
        @JsonProperty("name")
        private String name;
        @JsonProperty("icon")
        private String icon;

        public String getItem_code() {
            return item_code;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
