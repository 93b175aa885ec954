/*
 * Collected item in decoded form: a title plus a nested Content, both read from JSON by Jackson
 * and both open to change through setters. Content is a static nested type with the same
 * ignoreUnknown rule, so unknown keys at either level are skipped.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A learning resource the user collected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionInfo implements Serializable {
    @JsonProperty("title")
    private String title;
    /**
     * Stays null when content is absent, so callers of getContent must check it before reading
     * text, image or link.
     */
    @JsonProperty("content")
    private Content content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }


    /**
     * What was collected: its text, picture and the link that opens it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content implements Serializable {
        /**
         * Text, image and link are strings as sent; nothing here checks that link or image hold a
         * valid address.
         */
        @JsonProperty("text")
        private String text;
        @JsonProperty("image")
        private String image;
        @JsonProperty("link")
        private String link;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
