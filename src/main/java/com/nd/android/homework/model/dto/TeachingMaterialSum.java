/*
 * Top of the teaching-material nesting: items holds one TeachingMaterialItemSum per level, and
 * each of those holds its TeachingMaterialItem nodes.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

//记录最大对象的bean
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeachingMaterialSum implements Serializable {
    private static final long serialVersionUID = 202l;

    /**
     * Stays null when the JSON has no items key; other unknown keys are ignored.
     */
    @JsonProperty("items")
    public List<TeachingMaterialItemSum> teachingMaterialItemSumList;

    public TeachingMaterialSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
