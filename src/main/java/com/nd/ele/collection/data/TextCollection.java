/*
 * Plain bean describing a piece of text to add to favorites. Jackson binds it through its getters
 * and setters under the names title, icon, source, sourceId and text, and skips unknown keys on
 * reading.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A text to collect.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    /**
     * Stored as given. No length or emptiness check is made, and the value may be null.
     */
    private String text;

    public TextCollection() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
