/*
 * A history time choice read from JSON: the text to show and its timestamp, with unknown keys
 * ignored.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 历史时间选择项：显示文字和时间戳。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryTimeInfo implements Serializable {

    private static final long serialVersionUID = 3315288474024465L;

    @JsonProperty("text")
    private String text;

    /**
     * The JSON key timestamp fills this field, and its accessors keep the spelling timestramp.
     */
    @JsonProperty("timestamp")
    private long timestramp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestramp() {
        return timestramp;
    }

    public void setTimestramp(long timestramp) {
        this.timestramp = timestramp;
    }
}
