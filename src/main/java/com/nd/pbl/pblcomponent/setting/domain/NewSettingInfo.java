/*
 * Jackson model for a settings list: items is an array of arrays of Item, and each Item can nest
 * further Items and a list of NewName entries. Item and NewName implement Serializable, so they
 * can travel in Intent or Bundle extras. ItemText is an Item subtype with no fields of its own.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 个人设置项列表（新版）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewSettingInfo {
    /**
     * Must arrive as a JSON array of arrays; the outer array is null when items is absent.
     */
    @JsonProperty("items")
    private Item[][] items;

    public Item[][] getItems() {
        return items;
    }

    public void setItems(Item[][] items) {
        this.items = items;
    }

    /**
     * Java serialization needs every non-transient field to be serializable too, which is why
     * NewName also implements Serializable.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements java.io.Serializable {
        @JsonProperty("code")
        private String code;
        @JsonProperty("name")
        private String name;
        @JsonProperty("value")
        private String value;
        @JsonProperty("valueText")
        private String valueText;
        /**
         * valueType is a free string; nothing in this class restricts its values.
         */
        @JsonProperty("valueType")
        private String valueType;
        @JsonProperty("link")
        private String link;
        /**
         * Nested Items of the same type, so the structure can go to any depth; null when absent.
         */
        @JsonProperty("valueItem")
        private Item[] valueItem;
        /**
         * Name entries, each with its own text, link and nameType.
         */
        @JsonProperty("valueName")
        private NewName[] valueName;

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

        public Item[] getValueItem() {
            return valueItem;
        }

        public void setValueItem(Item[] valueItem) {
            this.valueItem = valueItem;
        }

        public NewName[] getValueName() {
            return valueName;
        }

        public void setValueName(NewName[] valueName) {
            this.valueName = valueName;
        }
    }

    /**
     * Adds nothing to Item; it inherits all of Item's fields and their JSON keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemText extends Item {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NewName implements java.io.Serializable {
        @JsonProperty("text")
        private String text;
        @JsonProperty("link")
        private String link;
        /**
         * nameType is held as text here, unlike the int nameType in NameTempInfo.
         */
        @JsonProperty("nameType")
        private String nameType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNameType() {
            return nameType;
        }

        public void setNameType(String nameType) {
            this.nameType = nameType;
        }
    }
}
