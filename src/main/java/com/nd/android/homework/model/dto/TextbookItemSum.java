/*
 * Same shape as the chapter wrapper: items becomes a list of TreeNode, and any other key in the
 * JSON is skipped.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextbookItemSum implements Serializable{
    private static final long serialVersionUID = 202l;
    /**
     * Null when items is absent.
     */
    @JsonProperty("items")
    public List<TreeNode> chapterItemList;

    public TextbookItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
