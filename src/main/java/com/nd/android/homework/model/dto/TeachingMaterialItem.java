/*
 * Holds one teaching-material node read from JSON: its identifier, pattern path, a target entry,
 * and level_items, a list of this same type, so nodes nest as deep as the JSON goes.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

//教材Object，第二层，含有level_items 和 target
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeachingMaterialItem implements Serializable {
    private static final long serialVersionUID = 202l;
    @JsonProperty
    public String identifier;
    @JsonProperty("pattern_path")
    public String patternPath;
    @JsonProperty("target")
    public UserActionTeachingMaterialPathItem targetItem;
    /**
     * An empty level_items marks the bottom of the nesting; an absent key gives null, not an empty
     * list.
     */
    @JsonProperty("level_items")
    public List<TeachingMaterialItem> levelItemList;

    public TeachingMaterialItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
