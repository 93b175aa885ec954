/*
 * Typed target content of a user action: the chapter as an id, a path string and an array of path
 * items, plus the teaching material as an id and a per-level path object.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionTargetContent implements Serializable {
    private static final long serialVersionUID = 215420208761l;
    /**
     * Each entry is one chapter on the path, parsed into UserActionTargetContentChapterPathItem;
     * null if the key is absent.
     */
    @JsonProperty("chapter_path_array")
    public List<UserActionTargetContentChapterPathItem> userActionTargetContentChapterPathItemList;
    @JsonProperty("chapter_id")
    public String chapterId;
    @JsonProperty("chapter_path")
    public String chapterPath;
    @JsonProperty("tmaterial_path")
    public UserActionTeachingMaterialPath userActionTeachingMaterialPath;
    @JsonProperty("tmaterial_id")
    public String teachingMaterialId;

    public UserActionTargetContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
