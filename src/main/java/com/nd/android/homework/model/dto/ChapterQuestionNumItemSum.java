/*
 * Wraps the items array of a chapter question-count response as a list of TreeNode. Unknown keys
 * are ignored.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChapterQuestionNumItemSum implements Serializable {
    private static final long serialVersionUID = 2154202022L;
    /**
     * Null when the response has no items key. An empty array gives an empty list.
     */
    @JsonProperty("items")
    public List<TreeNode> chapterQuestionNumItemList;

    public ChapterQuestionNumItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
