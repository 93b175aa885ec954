/*
 * Holds the festival sign-in data parsed from JSON. It contains a buddha block with background,
 * title and text, a day count, the sign status and a list of special days. Unknown keys are
 * skipped at every level.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 节日签到数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignFJTInfo {
    @JsonProperty("buddha")
    private Buddha buddha;
    /**
     * A primitive int, so a missing "days" key leaves 0 rather than null.
     */
    @JsonProperty("days")
    private int days;
    /**
     * Wraps a single string under a nested "signs" key, so the JSON has the form
     * {"signs":{"signs":"..."}}.
     */
    @JsonProperty("signs")
    private Signs signs;
    /**
     * Null when the key is absent; each element carries only a text.
     */
    @JsonProperty("specialDays")
    private SpecialDay[] specialDays;

    public Buddha getBuddha() {
        return buddha;
    }

    public void setBuddha(Buddha buddha) {
        this.buddha = buddha;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public Signs getSigns() {
        return signs;
    }

    public void setSigns(Signs signs) {
        this.signs = signs;
    }

    public SpecialDay[] getSpecialDays() {
        return specialDays;
    }

    public void setSpecialDays(SpecialDay[] specialDays) {
        this.specialDays = specialDays;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Buddha {
        @JsonProperty("background")
        private String background;
        @JsonProperty("text")
        private String text;
        @JsonProperty("title")
        private String title;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Signs {
        @JsonProperty("signs")
        private String signs;

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SpecialDay {
        @JsonProperty("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
