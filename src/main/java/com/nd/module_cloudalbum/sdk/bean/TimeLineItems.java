/*
 * One page of timeline data, made of the counts curTotal and total plus a list of groups that each
 * hold the PhotoExt entries for one date string. Jackson fills it from JSON, and the counts are
 * stored as sent rather than derived from items.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimeLineItems {


    /**
     * This key is camel case, unlike most keys in these beans, so the JSON must use this exact
     * spelling.
     */
    @JsonProperty("curTotal")
    private int curTotal;
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<TimeLineItem> items;

    public TimeLineItems() {
    }

    /**
     * Static so Jackson can create it through the no-argument constructor without needing an outer
     * TimeLineItems instance.
     */
    public static class TimeLineItem{

        @JsonProperty("date")
        private String date;

        /**
         * May be null when the JSON has no "photos" key; callers should check before iterating.
         */
        @JsonProperty("photos")
        private ArrayList<PhotoExt> photos;

        public TimeLineItem() {
        }

        public String getDate() {
            return date;
        }

        public ArrayList<PhotoExt> getPhotos() {
            return photos;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setPhotos(ArrayList<PhotoExt> photos) {
            this.photos = photos;
        }
    }

    public int getCurTotal() {
        return curTotal;
    }

    public ArrayList<TimeLineItem> getItems() {
        return items;
    }

    public void setCurTotal(int curTotal) {
        this.curTotal = curTotal;
    }

    public void setItems(ArrayList<TimeLineItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
