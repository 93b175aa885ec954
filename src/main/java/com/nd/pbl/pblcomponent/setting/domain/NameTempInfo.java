/*
 * Jackson bean for one name template: the integer flag, nameType and isOpen, a nullable isHide,
 * the language and its code, an oldLanguage text, and the array of Field entries to fill in. The
 * Field objects are what EditNameAdapter shows, and it writes user input back into them through
 * setValue.
 */
package com.nd.pbl.pblcomponent.setting.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一种姓名（如曾用名、昵称）在某种语言下的模板：字段列表、是否公开等 {"flag":1,"nameType":2,"isOpen":1,"language":"中文","languageCode":"zh-CN","fields":[{"key":"name","title":"姓名","value":""}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NameTempInfo {
    @JsonProperty("flag")
    private int flag;
    /**
     * Boxed Integer, so an absent isHide stays null, while the primitive flag, isOpen and nameType
     * fall back to 0.
     */
    @JsonProperty("isHide")
    private Integer isHide;
    @JsonProperty("isOpen")
    private int isOpen;
    @JsonProperty("language")
    private String language;
    @JsonProperty("languageCode")
    private String languageCode;
    @JsonProperty("nameType")
    private int nameType;
    @JsonProperty("oldLanguage")
    private String oldLanguage;
    /**
     * Null when the JSON has no fields array.
     */
    @JsonProperty("fields")
    private Field[] fields;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public String getOldLanguage() {
        return oldLanguage;
    }

    public void setOldLanguage(String oldLanguage) {
        this.oldLanguage = oldLanguage;
    }

    public Field[] getFields() {
        return fields;
    }

    public void setFields(Field[] fields) {
        this.fields = fields;
    }

    /**
     * One input of a template: a key, a title that EditNameAdapter shows as the row label, and a
     * value that holds the entered text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Field {
        @JsonProperty("key")
        private String key;
        @JsonProperty("title")
        private String title;
        /**
         * Starts as the server's value, possibly null, and is overwritten on every text change in
         * the EditNameAdapter row bound to it.
         */
        @JsonProperty("value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
