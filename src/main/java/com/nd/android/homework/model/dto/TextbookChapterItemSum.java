/*
 * Reads the items array of a chapter response into TreeNode objects; only their JSON fields are
 * filled, and the parent and child links between the nodes are not built here.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextbookChapterItemSum implements Serializable {
    private static final long serialVersionUID = 2154202022l;
    @JsonProperty("items")
    public List<TreeNode> chapterItemList;

    public TextbookChapterItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
