/*
 * Holds one month of sign-in data: the server's today as text, the overall sign status with its
 * icons, and one entry per calendar day with its status. parseToday turns the text date into
 * numbers so days can be compared.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个月的签到数据；today 为服务端的今天（yyyy-MM-dd）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignMonthInfo {
    @JsonProperty("today")
    private String today;
    @JsonProperty("signs")
    private Signs signs;
    /**
     * Entries are looked up by their day number; CalendarItemView's findDay takes the first entry
     * with that number.
     */
    @JsonProperty("days")
    private CalendarDay[] days;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public Signs getSigns() {
        return signs;
    }

    public void setSigns(Signs signs) {
        this.signs = signs;
    }

    public CalendarDay[] getDays() {
        return days;
    }

    public void setDays(CalendarDay[] days) {
        this.days = days;
    }

    /**
     * 服务端给出的今天，解析为 {年, 月, 日}；没有或格式不对时为 null
     */
    public int[] parseToday() {
        if (today == null) {
            return null;
        }
        // Splits on runs of non-digits, so "12-3-4" gives {12, 3, 4}, and a text with a time part
        // after the date uses only its first three parts. The month stays 1-based as written.
        String[] parts = today.trim().split("[^0-9]+");
        if (parts.length < 3) {
            return null;
        }
        try {
            // A number too large for int throws here and yields null. So does a leading non-digit,
            // which makes the first part empty.
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Signs {
        @JsonProperty("status")
        private String status;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("processIcon")
        private String processIcon;
        @JsonProperty("date")
        private String date;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getProcessIcon() {
            return processIcon;
        }

        public void setProcessIcon(String processIcon) {
            this.processIcon = processIcon;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CalendarDay {
        /**
         * "resign" is the status value CalendarItemView acts on when a past day is clicked.
         */
        @JsonProperty("status")
        private String status;
        /**
         * A primitive int, so a missing "day" key reads as 0, which never matches a shown day of
         * the month.
         */
        @JsonProperty("day")
        private int day;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
