/*
 * Plain bean describing a link to add to favorites. Jackson binds it through its getters and
 * setters under camelCase names (link, linkWeb, imgUrl, tags) and ignores unknown keys on reading.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A link to collect (e.g. a course page): title, icon, text, the cmp link and web link, an image and tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    private String text;
    private String link;
    /**
     * A separate field from link. Both are kept as given, and either may be null.
     */
    private String linkWeb;
    private String imgUrl;
    /**
     * Null until set. Its Java serialization needs a serializable array, which String[] is.
     */
    private String[] tags;

    public LinkCollection() {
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkWeb() {
        return linkWeb;
    }

    public void setLinkWeb(String linkWeb) {
        this.linkWeb = linkWeb;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show in this object.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

}
