/*
 * Holds star-style sign-in data parsed from JSON: a date and title for the page, and an array of
 * SignData entries. Each entry has its own date, status, texts and icons, plus an optional array
 * of SignDataDetail rows. Every level skips unknown keys. Because all fields here are objects, any
 * missing key leaves its field null.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 星级签到数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignStarInfo {
    /**
     * Kept as text exactly as sent; nothing here parses it.
     */
    @JsonProperty("date")
    private String date;
    /**
     * Null when absent; elements keep the order of the JSON array.
     */
    @JsonProperty("signDatas")
    private SignData[] signDatas;
    @JsonProperty("title")
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SignData[] getSignDatas() {
        return signDatas;
    }

    public void setSignDatas(SignData[] signDatas) {
        this.signDatas = signDatas;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SignData {
        @JsonProperty("date")
        private String date;
        @JsonProperty("icon")
        private String icon;
        /**
         * Both statusText and status are plain strings, and neither is checked against a fixed set
         * of values here.
         */
        @JsonProperty("statusText")
        private String statusText;
        @JsonProperty("status")
        private String status;
        @JsonProperty("betweenIcon")
        private String betweenIcon;
        @JsonProperty("dayText")
        private String dayText;
        @JsonProperty("textIcon")
        private String textIcon;
        @JsonProperty("desc")
        private String desc;
        /**
         * A nested array of detail rows; null when the entry sends none.
         */
        @JsonProperty("dataDetails")
        private SignDataDetail[] dataDetails;
        @JsonProperty("name")
        private String name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBetweenIcon() {
            return betweenIcon;
        }

        public void setBetweenIcon(String betweenIcon) {
            this.betweenIcon = betweenIcon;
        }

        public String getDayText() {
            return dayText;
        }

        public void setDayText(String dayText) {
            this.dayText = dayText;
        }

        public String getTextIcon() {
            return textIcon;
        }

        public void setTextIcon(String textIcon) {
            this.textIcon = textIcon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public SignDataDetail[] getDataDetails() {
            return dataDetails;
        }

        public void setDataDetails(SignDataDetail[] dataDetails) {
            this.dataDetails = dataDetails;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SignDataDetail {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;
        /**
         * A string rather than a number, so the value keeps whatever formatting the server sends
         * and a non-numeric value still parses.
         */
        @JsonProperty("num")
        private String num;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
