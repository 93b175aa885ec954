/*
 * Models one search-history entry, a keyword plus a timestamp, mapped to the JSON fields keyword
 * and time. Ordering uses the timestamp, newest first, while equality and hashing use only the
 * keyword. Because of that, saving a keyword again replaces the older entry with the same text.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryItem implements Comparable {
    @JsonProperty("keyword")
    private String keyword;
    @JsonProperty("time")
    private long time;

    public HistoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return keyword
     */
    @JsonIgnore
    public String getKeyword() {
        return keyword;
    }

    /**
     * @param keyword
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    /**
     * @param that
     * @return 时间较新的排在前面
     */
    @JsonIgnore
    public int compareByTime(HistoryItem that){
        // Times 200 and 100 give -1, so the 200 entry sorts first. Equal times give 0.
        return  time > that.time ? -1 : (time == that.time ? 0 : 1);
    }
    //排序要建立时间的比较方法(降序)
    @JsonIgnore
    @Override
    public int compareTo(final Object another) {
        HistoryItem that = (HistoryItem) another;
        return compareByTime(that);
    }

    /**
     * @param time
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItem that = (HistoryItem) o;

        // Two items with the same keyword but different times are equal. This is what lets
        // List.remove in SaveHistoryOnSubscribe drop the earlier entry for a repeated keyword.
        return !(keyword != null ? !keyword.equals(that.keyword) : that.keyword != null);

    }

    @Override
    public int hashCode() {
        return keyword != null ? keyword.hashCode() : 0;
    }
}
