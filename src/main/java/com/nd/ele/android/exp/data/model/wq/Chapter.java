/*
 * Maps a tree of chapters from JSON: each node has an id, title, type and wrong count, and items
 * holds child nodes of the same class, parsed recursively to any depth.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a course or teaching material, with its wrong question count and its sub chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chapter implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;
    @JsonProperty("wrong_count")
    private int wrongCount;
    /**
     * Null rather than empty when the key is absent, so a walk over the tree must check for null
     * at each leaf.
     */
    @JsonProperty("items")
    private List<Chapter> items;

    public Chapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public List<Chapter> getItems() {
        return items;
    }

}
