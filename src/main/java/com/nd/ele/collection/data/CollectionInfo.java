/*
 * Holds one favorites entry as Jackson reads it from the service's JSON. Each field is bound to
 * its snake_case key with @JsonProperty, and unknown keys are skipped instead of failing the read.
 * The nested Content and DisplayUser classes take the "content" and "display_user" objects. All
 * three classes are Serializable, which Java serialization of an entry needs whenever content or
 * displayUser is set.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One item of the user's favorites list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionInfo implements Serializable {

    /**
     * A missing "id" key leaves this at 0, the default of a long, because Jackson only sets keys
     * that are present.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("source")
    private String source;

    @JsonProperty("source_id")
    private String sourceId;

    /**
     * Null when the JSON has no "content" object, so check it before reading text, image or link.
     */
    @JsonProperty("content")
    private Content content;

    /**
     * Null when "display_user" is absent, the same as content.
     */
    @JsonProperty("display_user")
    private DisplayUser displayUser;

    /**
     * Raw time text, stored unparsed. DateUtil.formatLong turns it into milliseconds and yields 0
     * for an empty or unreadable value.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    public CollectionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public DisplayUser getDisplayUser() {
        return displayUser;
    }

    public void setDisplayUser(DisplayUser displayUser) {
        this.displayUser = displayUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * What was collected: its text (HTML), cover image and the page link (cmp:// or http) it opens.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content implements Serializable {

        @JsonProperty("text")
        private String text;

        @JsonProperty("image")
        private String image;

        /**
         * Kept as the plain string that was sent. No scheme is checked here, so either kind of
         * link arrives unchanged.
         */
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

    /**
     * The user shown with the item: uc id, name and avatar.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DisplayUser implements Serializable {

        /**
         * Stays 0 when "user_id" is missing, as with the entry's id.
         */
        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("name")
        private String name;

        @JsonProperty("icon")
        private String icon;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}
