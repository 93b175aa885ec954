/*
 * Request body for adding an item to the user's favorites: a title, a source and id naming the
 * item, the content, and the user to display. It is written to JSON through @JsonProperty with
 * snake_case keys. The content and display user reuse nested types from CollectionInfo, so their
 * shape is set there. The nested SourceRequest carries just the source and id pair used to delete
 * a collected item.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Request body that adds an item to the user's favorites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionBody implements Serializable {

    @JsonProperty("title")
    private String title;

    /**
     * Together with sourceId, this is the pair that SourceRequest later sends to delete the item.
     */
    @JsonProperty("source")
    private String source;

    /**
     * Written as source_id; it must match the value used in a later SourceRequest so that the same
     * item is found.
     */
    @JsonProperty("source_id")
    private String sourceId;

    /**
     * Nested content object reused from CollectionInfo; if it is null, the key is written as null
     * unless the mapper is set to leave nulls out.
     */
    @JsonProperty("content")
    private CollectionInfo.Content content;

    /**
     * The display user is also reused from CollectionInfo, so the favorites body and the stored
     * info share one shape.
     */
    @JsonProperty("display_user")
    private CollectionInfo.DisplayUser displayUser;

    public CollectionBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public CollectionInfo.Content getContent() {
        return content;
    }

    public void setContent(CollectionInfo.Content content) {
        this.content = content;
    }

    public CollectionInfo.DisplayUser getDisplayUser() {
        return displayUser;
    }

    public void setDisplayUser(CollectionInfo.DisplayUser displayUser) {
        this.displayUser = displayUser;
    }

    /**
     * Names a collected item by its source and id, for deleting it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SourceRequest implements Serializable {

        @JsonProperty("source")
        private String source;

        @JsonProperty("source_id")
        private String sourceId;

        /**
         * No-argument constructor for Jackson when it reads a request; both fields start as null.
         */
        public SourceRequest() {
        }

        /**
         * Builds a request directly from the source and id pair, for example the values this
         * body's source and sourceId held when the item was added.
         */
        public SourceRequest(String source, String sourceId) {
            this.source = source;
            this.sourceId = sourceId;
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
    }

}
