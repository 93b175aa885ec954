/*
 * Groups the teaching-material nodes of one level: level is read as an int and items as
 * TeachingMaterialItem nodes, each of which may nest further.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

//教材Object，第一层，含有items
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeachingMaterialItemSum implements Serializable {
    private static final long serialVersionUID = 202l;
    /**
     * A missing level key leaves the int at 0, which reads the same as an explicit 0.
     */
    @JsonProperty("level")
    public int level;
    @JsonProperty("items")
    public List<TeachingMaterialItem> teachingMaterialItemList;

    public TeachingMaterialItemSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
