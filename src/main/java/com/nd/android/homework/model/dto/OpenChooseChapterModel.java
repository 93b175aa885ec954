/*
 * Holds the teaching-material id and detail string used when opening chapter selection. Both are
 * read from tmaterial_ keys.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenChooseChapterModel implements Serializable {

    private static final long serialVersionUID = 45421547515L;
    /**
     * The key is tmaterial_detail, with no underscore after t, so it differs from the field name.
     */
    @JsonProperty("tmaterial_detail")
    public String tMaterialDetail;

    @JsonProperty("tmaterial_id")
    public String tMaterialId;

    public OpenChooseChapterModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
