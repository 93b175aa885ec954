/*
 * Maps one subject's count from JSON along with a list of per-material counts, each parsed as a
 * TagStat. The subject uses the same tag_type, tag_value, tag_name and number keys as TagStat, but
 * it is not a TagStat and is not Parcelable.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * Wrong question count of a subject, with the teaching materials under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectTagStat implements Serializable {
    @JsonProperty("tag_type")
    private String tagType;
    @JsonProperty("tag_value")
    private String tagValue;
    @JsonProperty("tag_name")
    private String tagName;
    /**
     * number is not derived from materialTags; nothing here checks it against their sum.
     */
    @JsonProperty("number")
    private int number;
    @JsonProperty("material_tags")
    private List<TagStat> materialTags;

    public SubjectTagStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTagName() {
        return tagName;
    }

    public int getNumber() {
        return number;
    }

    public List<TagStat> getMaterialTags() {
        return materialTags;
    }

}
